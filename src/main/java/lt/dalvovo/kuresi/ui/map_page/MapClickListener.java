/*
 * Click handler shared by several map buttons, with the action code picking the behaviour: 0 zooms
 * in, 1 recentres on the car, 2 shows or hides the search input, and any other code calls
 * CustomMapView.toggleSeekCar.
 */
package lt.dalvovo.kuresi.ui.map_page;

import android.view.View;

import org.osmdroid.views.MapView;

public final class MapClickListener implements View.OnClickListener {

    public final CustomMapView mapView;

    public final int action;

    public MapClickListener(CustomMapView mapView, int action) {
        this.action = action;
        this.mapView = mapView;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                // A pan in progress is stopped before the zoom starts.
                mapView.controller.stopPanning();
                MapView map = mapView.mapView;
                // zoom in by one level around the middle of the map
                mapView.controller.zoomToFixing(map.getZoomLevelDouble() + 1.0, map.getWidth() / 2, map.getHeight() / 2);
                break;
            case 1:
                // Without a car marker the click is ignored; with one, the map goes to zoom 14,
                // centres on the car and turns back to orientation 0.
                if (mapView.carMarker != null) {
                    mapView.controller.setZoom(14.0);
                    mapView.controller.setCenter(mapView.carMarker.getPosition());
                    mapView.mapView.setMapOrientation(0.0f);
                }
                break;
            case 2:
                View view = mapView.llInput;
                // Anything not VISIBLE, INVISIBLE included, becomes VISIBLE, while VISIBLE becomes
                // GONE, so the hidden input frees its layout space.
                view.setVisibility(view.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                break;
            default:
                CustomMapView.toggleSeekCar(mapView);
                break;
        }
    }
}
