/*
 * Runnable that performs one of two deferred actions on a CustomMapView, chosen by the action code
 * given at construction.
 */
package lt.dalvovo.kuresi.ui.map_page;

import android.view.View;

public final class MapActionRunnable implements Runnable {

    public final CustomMapView mapView;

    // 0 centers on the selected marker, any other value shows the center-on-car button
    public final int action;

    public MapActionRunnable(CustomMapView mapView,int action) {
        this.action = action;
        this.mapView = mapView;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // With no marker selected, action 0 does nothing and the map is not moved.
                if (mapView.selectedMarker != null) {
                    mapView.controller.setCenter(mapView.selectedMarker.getPosition());
                    break;
                }
                break;
            default:
                // Any nonzero code, such as 1 or -1, takes this branch.
                mapView.ibCenterCar.setVisibility(View.VISIBLE);
                break;
        }
    }

}
