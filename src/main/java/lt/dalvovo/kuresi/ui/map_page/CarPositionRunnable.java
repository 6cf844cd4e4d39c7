package lt.dalvovo.kuresi.ui.map_page;

/** Centres the map on the car marker, on the UI thread. */
public final class CarPositionRunnable implements Runnable {
    public final CustomMapView mapView;

    public CarPositionRunnable(CustomMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void run() {
        if (mapView.carMarker != null) {
            mapView.controller.setCenter(mapView.carMarker.getPosition());
        }
    }
}
