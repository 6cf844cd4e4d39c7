/*
 * Drives MainActivity's map page and the map inside CarInfoDialog under Robolectric, with
 * AppTestBase supplying the app context, session saving, waitFor polling and access to the
 * server's cars. openMap and open build the activity with a saved session. The tests then act
 * through clicks, simulated location fixes and stored preferences, and wait for markers that load
 * in the background before asserting. moveCarAndReload edits a car on the server and pauses and
 * resumes the activity, so the reload reaches both the map page and any open car dialog.
 */
package lt.dalvovo.kuresi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import lt.dalvovo.kuresi.ui.dialogs.CarInfoDialog;
import lt.dalvovo.kuresi.ui.main.MainActivity;
import lt.dalvovo.kuresi.ui.map_page.CustomMapView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.infowindow.InfoWindow;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import unnamed.CarGroup;
import unnamed.DeviceIdProvider;
import unnamed.MapEvent;

/** The map page and the route on the car dialog's map. */
@RunWith(RobolectricTestRunner.class)
public class MapTest extends AppTestBase {
    MainActivity main;
    CustomMapView map;
    /**
     * Kept so tests can pause and resume the activity, which makes the app reload the car list.
     */
    ActivityController<MainActivity> controller;

    /**
     * Location permission is granted before the activity starts. The method then waits until the
     * background load has placed four vehicle markers.
     */
    void openMap() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main = open();
        main.findViewById(R.id.btn_map).performClick();
        map = main.findViewById(R.id.map_view);
        waitFor(() -> map.vehicleMarkers.size() == 4);
        map.controller.setZoom(14.0); // the centre read back is exact to a pixel
    }

    /**
     * Saves a session first so MainActivity starts logged in; setup() runs the activity through
     * create, start and resume.
     */
    MainActivity open() {
        saveSession();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    CarInfoDialog showCar(int id) throws Exception {
        // The car list loads asynchronously, so picking the car before it arrives would leave
        // dialog.car unset.
        waitFor(() -> MainActivity.carListViewModel.cars.getValue() != null);
        CarInfoDialog dialog = new CarInfoDialog();
        // Every group is searched, so the car is found whichever group holds it; if no id matches,
        // car stays unset.
        for (CarGroup group : MainActivity.carListViewModel.cars.getValue())
            for (MapEvent car : group.cars) if (car.id == id) dialog.car = car;
        dialog.show(main);
        // Idling the main looper lets the dialog lay out its views before the caller looks them
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Moves car 103 (GHI789) on the stub server; the app reloads the car list as it resumes. */
    void moveCarAndReload(double lat) throws Exception {
        // serverCar(2) is car 103, per the comment above; the latitude is written into its rt
        // object, which the app reads on reload.
        synchronized (TestFleet.server) {
            serverCar(2).getAsJsonObject("rt").addProperty("lat", lat);
        }
        // The pause and resume trigger the reload. The wait uses == because the marker is expected
        // to take exactly the latitude written.
        controller.pause().resume();
        waitFor(() -> marker("GHI789").getPosition().getLatitude() == lat);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        map.findViewById(id).performClick();
        // Ten seconds of looper time let delayed work posted by the click finish before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    Marker marker(String plate) {
        for (Object m : map.vehicleMarkers) if (plate.equals(((Marker) m).getTitle())) return (Marker) m;
        throw new AssertionError(plate);
    }

    /**
     * Ten seconds of looper time pass before each fix is built, so its elapsed-realtime stamp is
     * later than that of the fix before.
     */
    static Location at(double lat, double lon) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    @Test
    public void mapShowsEveryPositionedCarAndZooms() throws Exception {
        openMap();
        for (String plate : Arrays.asList("ABC123", "DEF456", "GHI789", "JKL012")) marker(plate);
        assertEquals(-90f, marker("ABC123").getRotation(), 0);
        assertEquals(54.9001, marker("GHI789").getPosition().getLatitude(), 1e-9);
        // Before the preference changes, the markers sit in groupedMarkers and that overlay is on
        // the map.
        assertTrue(map.mapView.getOverlays().contains(map.groupedMarkers));
        assertEquals(4, map.groupedMarkers.getItems().size());

        double zoom = map.mapView.getZoomLevelDouble();
        click(R.id.btn_zoom_in);
        // Each button changes the zoom by exactly one level, and zooming out undoes zooming in.
        assertEquals(zoom + 1, map.mapView.getZoomLevelDouble(), 1e-6);
        click(R.id.btn_zoom_out);
        assertEquals(zoom, map.mapView.getZoomLevelDouble(), 1e-6);

        // Grouping switched off in Settings: shown again, each marker stands alone.
        DeviceIdProvider.preferences.edit().putBoolean("markerGrouping", false).commit();
        // Leaving the page and opening it again is what applies the changed preference here.
        main.findViewById(R.id.btn_car_list).performClick();
        main.findViewById(R.id.btn_map).performClick();
        // The grouped overlay is now off the map, and the same four markers are in
        // ungroupedMarkers.
        assertTrue(!map.mapView.getOverlays().contains(map.groupedMarkers));
        assertEquals(4, map.ungroupedMarkers.getItems().size());
    }

    @Test
    public void meMarkerFollowsLocationUpdates() throws Exception {
        openMap();
        controller.pause().resume();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(at(54.70, 25.30));
        shadowOf(Looper.getMainLooper()).idle();
        // Without tracking, the fix moves the marker; the map centre is not checked here.
        assertEquals(54.70, map.locationMarker.getPosition().getLatitude(), 1e-9);

        click(R.id.btn_center_me);
        // With tracking on, each fix also recentres the map. The centre is compared with a 1e-4
        // tolerance because it is read back through the map.
        assertTrue(map.tracking);
        shadowOf(lm).simulateLocation(at(54.80, 25.40));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(54.80, map.locationMarker.getPosition().getLatitude(), 1e-9);
        assertEquals(54.80, map.mapView.getMapCenter().getLatitude(), 1e-4);

        // Leaving the page stops the updates.
        main.findViewById(R.id.btn_car_list).performClick();
        // A distant fix after leaving the page leaves the marker at its last position, which shows
        // that the updates stopped.
        shadowOf(lm).simulateLocation(at(55.0, 26.0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(54.80, map.locationMarker.getPosition().getLatitude(), 1e-9);
    }

    @Test
    public void layerChoiceIsStoredAndApplied() throws Exception {
        openMap();
        click(R.id.btn_layers);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 2 is stored as layerId 2 and selects the Wikimedia source. The tile source is
        // compared by identity, so the page must use the shared static instance.
        shadowOf(dialog).clickOnItem(2);
        assertEquals(2, DeviceIdProvider.preferences.getInt("layerId", 0));
        assertSame(CustomMapView.wikimediaSource, map.mapView.getTileProvider().getTileSource());
    }

    @Test
    public void searchSelectsTheCarOrSaysNothingFound() throws Exception {
        openMap();
        click(R.id.btn_show_search);
        assertEquals(View.VISIBLE, map.findViewById(R.id.ll_input).getVisibility());
        // Searching with the field empty only shows a toast.
        click(R.id.btn_search);
        assertEquals(app.getString(R.string.search_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) map.findViewById(R.id.et_search)).setText("ghi 789");
        click(R.id.btn_search);
        // Selection happens asynchronously, so the test waits before checking the selected marker
        // and that the map centred on it.
        waitFor(() -> map.selectedMarker != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(marker("GHI789"), map.selectedMarker);
        assertEquals(54.9001, map.mapView.getMapCenter().getLatitude(), 1e-4);

        ((EditText) map.findViewById(R.id.et_search)).setText("XYZ999");
        click(R.id.btn_search);
        String notFound = app.getString(R.string.search_not_found);
        // The not-found toast also arrives asynchronously, so the test waits for it instead of
        // asserting at once.
        waitFor(() -> notFound.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void carDialogDrawsAndClearsTodaysRoute() throws Exception {
        // Only the activity is opened, not the map page, because the dialog uses its own map.
        main = open();
        CarInfoDialog dialog = showCar(103);
        View toggle = dialog.getDialog().findViewById(R.id.tbShowRoute);
        CustomMapView map = dialog.getDialog().findViewById(R.id.mapView);

        toggle.performClick();
        // routeLines is static on CustomMapView and so is shared by every map instance; one line
        // appears for the one car.
        waitFor(() -> CustomMapView.routeLines.size() == 1);
        // Car 103's route for today has six points and three stops, the first stop at latitude
        // 54.6872.
        assertEquals(6, CustomMapView.routeLines.valueAt(0).getActualPoints().size());
        assertEquals(3, map.stopMarkers.size());
        Marker first = (Marker) map.stopMarkers.get(0);
        assertEquals(54.6872, first.getPosition().getLatitude(), 1e-9);
        InfoWindow window = first.getInfoWindow();
        // The stop's info window shows its start time, labelled "From: ".
        assertTrue(((android.widget.TextView) window.getView().findViewById(R.id.tv_time_from)).getText().toString().startsWith("From: "));
        assertEquals(1, map.routeOverlayHolder.getItems().size());

        // A second click turns the route off and clears the line, the stop markers and the overlay
        // holder.
        toggle.performClick();
        assertEquals(0, map.routeOverlayHolder.getItems().size());
        assertEquals(0, CustomMapView.routeLines.size());
        // Copying both sides into ArrayLists compares their contents whatever the list types are.
        assertEquals(new ArrayList<>(), new ArrayList<>(map.stopMarkers));
    }

    @Test
    public void carDialogCentresOnAndFollowsTheCarAsReloadsMoveIt() throws Exception {
        openMap();
        android.app.Dialog dialog = showCar(103).getDialog();
        dialog.findViewById(R.id.btnExpand).performClick(); // the info rows give way to the map
        shadowOf(Looper.getMainLooper()).idle();
        CustomMapView car = dialog.findViewById(R.id.mapView);
        View centre = car.findViewById(R.id.ib_center_car);
        // The dialog's map opens centred on GHI789 at 54.9001, and the centre button is shown.
        assertEquals(54.9001, car.mapView.getMapCenter().getLatitude(), 1e-4);
        assertEquals(View.VISIBLE, centre.getVisibility());

        // Panned and turned away: the button brings the car back, north-up at zoom 14.
        car.controller.setCenter(new GeoPoint(50.0, 20.0));
        car.mapView.setMapOrientation(45f);
        centre.performClick();
        assertEquals(54.9001, car.mapView.getMapCenter().getLatitude(), 1e-4);
        assertEquals(0f, car.mapView.getMapOrientation(), 0);
        assertEquals(14.0, car.mapView.getZoomLevelDouble(), 1e-6);

        // Follow off (long press): the next reload moves both markers but not the dialog's map.
        centre.performLongClick();
        // The car marker moves to 54.95, while the map centre stays at the old latitude.
        moveCarAndReload(54.95);
        assertEquals(54.95, car.carMarker.getPosition().getLatitude(), 1e-9);
        assertEquals(54.9001, car.mapView.getMapCenter().getLatitude(), 1e-4);
        // Follow on again: centres at once, then on each reload.
        centre.performLongClick();
        // Idling lets the recentring started by the long press finish before the centre is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(54.95, car.mapView.getMapCenter().getLatitude(), 1e-4);
        moveCarAndReload(55.0);
        assertEquals(55.0, car.mapView.getMapCenter().getLatitude(), 1e-4);
    }
}
