package lt.dalvovo.kuresi.ui.map_page;

import org.osmdroid.views.overlay.FolderOverlay;

/** The map's layer that holds the drawn route (its lines and stop markers). */
public class RoutePolylineHolder extends FolderOverlay {
}
