package lt.dalvovo.kuresi.ui.map_page;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

/** A tapped vehicle marker becomes the selected one: its info window opens and the map centres on it. */
public final class VehicleMarkerClickListener implements Marker.OnMarkerClickListener {
    public final CustomMapView mapView;

    public VehicleMarkerClickListener(CustomMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public boolean onMarkerClick(Marker marker, MapView map) {
        mapView.selectedMarker = marker;
        marker.showInfoWindow();
        mapView.post(new MapActionRunnable(mapView, 0));
        return true;
    }
}
