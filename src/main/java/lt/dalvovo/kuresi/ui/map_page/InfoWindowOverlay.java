package lt.dalvovo.kuresi.ui.map_page;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.infowindow.MarkerInfoWindow;

/** Info window of a vehicle marker: osmdroid's bubble with the marker's title and snippet. */
public class InfoWindowOverlay extends MarkerInfoWindow {
    public InfoWindowOverlay(MapView mapView) {
        super(org.osmdroid.library.R.layout.bonuspack_bubble, mapView);
    }
}
