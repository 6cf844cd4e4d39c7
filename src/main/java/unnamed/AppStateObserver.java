/*
 * Lifecycle callbacks: onBackground is called on ON_STOP and onForeground on ON_START of the
 * lifecycle this observer is added to.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/** Process foreground/background callbacks (registered on ProcessLifecycleOwner). */
public interface AppStateObserver extends LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onBackground();

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onForeground();
}
