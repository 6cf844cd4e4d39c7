/*
 * Routes each LiveData change by kind. Kind 4 passes the new car groups to
 * MapViewPage.updateCarPositions with target as the page, so target must be a MapViewPage. Any
 * other kind ignores the change.
 */
package unnamed;

import androidx.lifecycle.Observer;

import java.util.List;

import lt.dalvovo.kuresi.ui.map_page.MapViewPage;

/** LiveData observer; kind 4 hands the car groups to the map page. */
public final class DispatchingObserver implements Observer<List<CarGroup>> {
    public final Object target;
    public final int kind;

    public DispatchingObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(List<CarGroup> value) {
        switch (kind) {
            case 4:
                MapViewPage.updateCarPositions((MapViewPage) target, value);
                break;
        }
    }
}
