/*
 * Gets the NotificationManager from the context once at construction, while SideChannelManager
 * posts queued NotifyTasks through a main-looper handler and looks the manager up again for each
 * message. lock and sideChannelManager are static, shared by all instances.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Posts notifications through the system NotificationManager. */
public final class NotificationPoster {
    public static final Object lock = new Object();
    public static SideChannelManager sideChannelManager;
    public final Context context;
    public final NotificationManager manager;

    public NotificationPoster(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static class NotifyTask {
        public final String packageName;
        public final Notification notification;

        public NotifyTask(String packageName, Notification notification) {
            this.packageName = packageName;
            this.notification = notification;
        }
    }

    /** Delivers queued NotifyTasks later on the main thread, tagged with their package name. */
    public static class SideChannelManager {
        public final Handler handler;

        public SideChannelManager(final Context context) {
            // Bound to the main looper, so tasks run on the main thread whichever thread sent the
            // message.
            this.handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Every message's obj must be a NotifyTask; anything else fails the cast.
                    NotifyTask task = (NotifyTask) msg.obj;
                    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // The package name is the tag and the id is always 2, so a later task for the
                    // same package replaces the earlier notification.
                    nm.notify(task.packageName, 2, task.notification);
                }
            };
        }
    }
}
