package unnamed;

import android.view.View;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.infowindow.InfoWindow;

/** An osmdroid InfoWindow on a layout of the app's own, its inflated view kept as windowView. */
public class MapInfoWindow extends InfoWindow {
    protected View windowView;

    public MapInfoWindow(int layoutResId, MapView mapView) {
        super(layoutResId, mapView);
        windowView = mView;
    }

    @Override
    public void onOpen(Object item) {
    }

    @Override
    public void onClose() {
    }
}
