/*
 * Handles the map's control buttons, one listener per button, with action picking the behaviour;
 * every case works on the CustomMapView's controller, marker or tile source.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import lt.dalvovo.kuresi.R;
import lt.dalvovo.kuresi.ui.map_page.CustomMapView;

import org.osmdroid.views.MapView;

/** Map buttons: 0 zoom out, 1 centre on my location (and keep following it), 2 pick the map layer. */
public final class MapControlListener implements View.OnClickListener {
    public final CustomMapView mapView;
    public final int action;

    public MapControlListener(CustomMapView mapView, int action) {
        this.mapView = mapView;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        MapView map = mapView.mapView;
        switch (action) {
            case 0:
                mapView.controller.stopPanning();
                // Zooms out one level about the view's centre point, after stopping any pan in
                // progress.
                mapView.controller.zoomToFixing(map.getZoomLevelDouble() - 1.0, map.getWidth() / 2, map.getHeight() / 2);
                break;
            case 1:
                // Before the first location fix there is no marker, so the button does nothing.
                if (mapView.locationMarker != null) {
                    mapView.controller.setCenter(mapView.locationMarker.getPosition());
                    mapView.tracking = true;
                }
                break;
            default:
                new AlertDialog.Builder(mapView.context)
                        .setItems(mapView.getResources().getStringArray(R.array.map_layers), (dialog, which) -> {
                            // The chosen index is stored as layerId in preferences and also
                            // applied to the map at once.
                            DeviceIdProvider.preferences.edit().putInt("layerId", which).apply();
                            map.setTileSource(CustomMapView.tileSource(which));
                        })
                        .show();
                break;
        }
    }
}
