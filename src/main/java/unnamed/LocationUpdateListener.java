/*
 * Draws each fused location update on the wrapped map: the first result creates and adds the
 * marker, later ones only move it. The marker and the tracking flag live on CustomMapView, where
 * MapControlListener also reads the marker and sets tracking.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import lt.dalvovo.kuresi.R;
import lt.dalvovo.kuresi.ui.map_page.CustomMapView;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;

/** Moves the map's "me" marker to each new device location; centres on it while tracking. */
public class LocationUpdateListener extends LocationCallback {
    public final CustomMapView mapView;

    public LocationUpdateListener(CustomMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onLocationResult(LocationResult result) {
        CustomMapView view = mapView;
        // The marker is created lazily, so it appears only once a fix arrives, and later results
        // reuse it rather than adding duplicate overlays.
        if (view.locationMarker == null) {
            view.locationMarker = new Marker(view.mapView);
            view.locationMarker.setIcon(ContextCompat.getDrawable(view.context, R.drawable.ic_marker_me));
            view.locationMarker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER);
            view.mapView.getOverlays().add(view.locationMarker);
        }
        view.locationMarker.setPosition(new GeoPoint(result.getLastLocation()));
        if (view.tracking) {
            view.controller.setCenter(view.locationMarker.getPosition());
        }
        // Redraws so the moved marker shows even when the centre did not change.
        view.mapView.invalidate();
    }
}
