/*
 * Shows an osmdroid map with live vehicle markers, one followed car marker, and a day's route with
 * its stop markers. Vehicle lists go to setCarPositions, which passes them to a runnable on the
 * main looper; updateVehicleMarkers reuses markers by id, and placeMarkers puts them in the
 * grouped or plain overlay. RouteLoadTask fills the static routePoints, carStops, cachedRoutes and
 * selectedRoute off the main thread; showRoute later draws from those statics and clearRoute
 * empties them. Because that state is static, every instance shares it, and showRoute only has
 * data after a load has finished. Tile layer and grouping come from the "layerId" and
 * "markerGrouping" preferences.
 */
package lt.dalvovo.kuresi.ui.map_page;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ToggleButton;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.location.LocationRequest;

import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import lt.dalvovo.kuresi.ETApp;
import lt.dalvovo.kuresi.R;
import lt.dalvovo.kuresi.dto.CarStop;
import lt.dalvovo.kuresi.dto.EventsResponseDTO;
import lt.dalvovo.kuresi.dto.EventsRouteDTO;
import lt.dalvovo.kuresi.dto.EventsRouteStopDTO;
import lt.dalvovo.kuresi.dto.EventsRouteWaypointDTO;
import lt.dalvovo.kuresi.dto.RealtimeVehicleDTO;
import lt.dalvovo.kuresi.ui.dialogs.CarInfoDataCallback;
import lt.dalvovo.kuresi.ui.dialogs.DialogActionListener;
import lt.dalvovo.kuresi.ui.main.MainActivity;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapController;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Polyline;

import lt.dalvovo.kuresi.ui.map_page.CarPositionRunnable;
import androidx.core.content.ContextCompat;
import unnamed.DeviceIdProvider;
import unnamed.DispatchTask;
import unnamed.GroupedMarkerOverlay;
import unnamed.HttpClientHolder;
import lt.dalvovo.kuresi.ui.map_page.InfoWindowOverlay;
import com.google.gson.JsonObject;
import unnamed.LocationProvider;
import unnamed.LocationUpdateListener;
import unnamed.Logger;
import unnamed.MapControlListener;
import unnamed.MapEvent;
import org.osmdroid.tileprovider.tilesource.ITileSource;
import unnamed.MapTileSource;
import org.osmdroid.api.IMapController;
import org.osmdroid.views.overlay.Marker;
import unnamed.MultiTaskRunnable;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.infowindow.InfoWindow;
import lt.dalvovo.kuresi.ui.map_page.SearchTask;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.views.overlay.FolderOverlay;
import lt.dalvovo.kuresi.ui.map_page.VehicleMarkerClickListener;
import unnamed.CarStatus;
import androidx.core.view.ViewCompat;

public class CustomMapView extends LinearLayout {
    /**
     * Final static tile sources, built once and shared by every instance; each lists one base
     * URL.
     */
    public static final MapTileSource wazeSource =
            new MapTileSource("Waze", 0, 19, ".png",
                    new String[]{"https://worldtiles1.waze.com/tiles/"});
    public static final MapTileSource wikimediaSource =
            new MapTileSource("Wikimedia", 0, 19, ".png",
                    new String[]{"https://maps.wikimedia.org/osm-intl/"});
    /**
     * Set by RouteLoadTask to the last route of the response; clearRoute resets it to null.
     */
    public static EventsRouteDTO selectedRoute;
    public static TreeMap<Integer, RealtimeVehicleDTO> vehicleById = new TreeMap<>();
    public static SparseArray<Long> lastEventTimes = new SparseArray<>();
    /**
     * Keyed by routeId and filled by RouteLoadTask; clearRoute leaves it untouched, so entries
     * build up over loads.
     */
    public static SparseArray<EventsRouteDTO> cachedRoutes = new SparseArray<>();
    /**
     * Raw list of CarStop, filled by RouteLoadTask and read by index in showRoute.
     */
    public static ArrayList carStops = new ArrayList<>();
    Button btnZoomIn, btnZoomOut, btnCenterMe, btnLayers, btnShowSearch, btnSearch;
    @BindView(R.id.ib_center_car)
    ImageButton ibCenterCar;
    @BindView(R.id.map_view)
    public MapView mapView;
    @BindView(R.id.ll_input)
    View llInput;
    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * Stop markers added by showRoute; emptied only by clearRoute.
     */
    public ArrayList stopMarkers;
    public Marker carMarker, selectedMarker, locationMarker;
    /**
     * Live vehicle markers; updateVehicleMarkers replaces the whole list on each update rather
     * than editing it.
     */
    public ArrayList vehicleMarkers;
    public LocationUpdateListener locationListener;
    public LocationRequest locationRequest;
    public Context context;
    public IMapController controller;
    public RoutePolylineHolder routeOverlayHolder;
    public LocationProvider locationProvider;
    /**
     * Only one of the two folders sits in the map's overlays at a time, chosen by placeMarkers.
     */
    public GroupedMarkerOverlay groupedMarkers;
    public FolderOverlay ungroupedMarkers;
    /**
     * When seekCar is true, every setCarPosition call posts a CarPositionRunnable; toggleSeekCar
     * flips it.
     */
    public boolean tracking = false, seekCar = true;

    /**
     * A TreeMap, so showRoute walks routes in ascending routeId order.
     */
    public static TreeMap<Integer, List<GeoPoint>> routePoints = new TreeMap<>();
    /**
     * Keyed by the stop's index in carStops, not by route.
     */
    public static SparseArray<Marker> routeMarkers = new SparseArray<>();
    public static SparseArray<Polyline> routeLines = new SparseArray<>();
    /**
     * The FolderOverlay built by the latest showRoute call, or null after clearRoute.
     */
    public static Overlay routeOverlay;

    public CustomMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Bound against the inflated child: in page_map this view itself carries the id map_view.
        View view = LayoutInflater.from(context).inflate(R.layout.view_custom_map, this, false);
        ButterKnife.bind(this, view);
        addView(view);
        // mapView is only set once ButterKnife.bind has run, so the controller must be fetched
        // after binding.
        controller = mapView.getController();
        mapView.setMultiTouchControls(true);
        vehicleMarkers = new ArrayList<>();
        stopMarkers = new ArrayList<>();
        groupedMarkers = new GroupedMarkerOverlay(context);
        ungroupedMarkers = new FolderOverlay();
        // Added before any marker folder; osmdroid draws overlays in list order, so routes lie
        // beneath the vehicle markers that placeMarkers adds below.
        routeOverlayHolder = new RoutePolylineHolder();
        mapView.getOverlays().add(routeOverlayHolder);
        locationProvider = new LocationProvider(context);
        // High-accuracy fixes requested every 5000 ms.
        locationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(5000);
        locationListener = new LocationUpdateListener(this);
        btnZoomIn.setOnClickListener(new MapClickListener(this, 0));
        btnZoomOut.setOnClickListener(new MapControlListener(this, 0));
        btnCenterMe.setOnClickListener(new MapControlListener(this, 1));
        btnLayers.setOnClickListener(new MapControlListener(this, 2));
        btnShowSearch.setOnClickListener(new MapClickListener(this, 2));
        btnSearch.setOnClickListener(new DialogActionListener(this, 2, context));
        ibCenterCar.setOnClickListener(new MapClickListener(this, 1));
        // Returning true consumes the long press, so the plain click listener does not also fire.
        ibCenterCar.setOnLongClickListener(v -> {
            new MapClickListener(this, 3).onClick(v);
            return true;
        });
        placeMarkers();
    }

    /** Tile source of a "layerId", in the order of the array map_layers. */
    public static ITileSource tileSource(int layerId) {
        switch (layerId) {
            case 1:
                return wazeSource;
            case 2:
                return wikimediaSource;
            default:
                return TileSourceFactory.MAPNIK;
        }
    }

    /**
     * Re-reads both preferences, so a change to "layerId" or "markerGrouping" takes effect when
     * the page comes back.
     */
    public void restoreState() {
        mapView.onResume();
        mapView.setTileSource(tileSource(DeviceIdProvider.preferences.getInt("layerId", 0)));
        placeMarkers();
        mapView.invalidate();
    }

    /** Shows the vehicle markers in the grouped or the plain overlay, as "markerGrouping" says. */
    void placeMarkers() {
        boolean grouping = DeviceIdProvider.preferences.getBoolean("markerGrouping", true);
        FolderOverlay shown = grouping ? groupedMarkers : ungroupedMarkers;
        FolderOverlay hidden = grouping ? ungroupedMarkers : groupedMarkers;
        for (Object marker : vehicleMarkers) {
            hidden.remove((Marker) marker);
            if (!shown.getItems().contains(marker)) {
                shown.add((Marker) marker);
            }
        }
        mapView.getOverlays().remove(hidden);
        if (!mapView.getOverlays().contains(shown)) {
            mapView.getOverlays().add(shown);
        }
    }

    /** The car marker icon painted in the given colour. */
    static Drawable tintedIcon(Context context, int color) {
        // The drawable is cast to BitmapDrawable, so ic_marker_car must be a bitmap resource.
        // SRC_IN keeps the icon's alpha shape and replaces its colours with the given one; a new
        // ARGB_8888 bitmap is made on every call.
        Bitmap icon = ((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.ic_marker_car)).getBitmap();
        Bitmap tinted = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(tinted).drawBitmap(icon, 0, 0, paint);
        return new BitmapDrawable(context.getResources(), tinted);
    }

    public void setCarPositions(List<MapEvent> events) {
        // Through the main looper, not View.post: the page may not be attached yet.
        new Handler(Looper.getMainLooper()).post(new MultiTaskRunnable(this, 6, events));
    }

    /**
     * Example: old markers with ids 1 and 2 and events for 2 and 3 reuse marker 2, create marker 3
     * and remove marker 1 from both folders. A reused marker keeps its info window and click
     * listener; only position, rotation, icon, title and related event are refreshed.
     */
    public static void updateVehicleMarkers(CustomMapView view, List<MapEvent> events) {
        ArrayList<Marker> markers = new ArrayList<>();
        for (MapEvent event : events) {
            // A car without a position would stand at (0, 0).
            if (event.status == CarStatus.NO_POSITION) {
                continue;
            }
            Marker marker = null;
            // The scan does not stop at a match, so if two old markers share an id the later one
            // is reused.
            for (Object old : view.vehicleMarkers) {
                if (String.valueOf(event.id).equals(((Marker) old).getId())) {
                    marker = (Marker) old;
                }
            }
            // New markers get their info window and click listener only here.
            if (marker == null) {
                marker = new Marker(view.mapView);
                marker.setId(String.valueOf(event.id));
                marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER);
                marker.setInfoWindow(new InfoWindowOverlay(view.mapView));
                marker.setOnMarkerClickListener(new VehicleMarkerClickListener(view));
            }
            marker.setPosition(event.location);
            // bearing is clockwise from north; osmdroid turns markers counter-clockwise.
            marker.setRotation(-event.bearing);
            marker.setIcon(tintedIcon(view.context, event.statusColor));
            marker.setTitle(event.stateNumber);
            marker.setRelatedObject(event);
            markers.add(marker);
        }
        // Any old marker not carried into the new list, including one whose car now has
        // NO_POSITION, is dropped from both folders before the list is swapped.
        for (Object old : view.vehicleMarkers) {
            if (!markers.contains(old)) {
                view.groupedMarkers.remove((Marker) old);
                view.ungroupedMarkers.remove((Marker) old);
            }
        }
        // The list is swapped before placeMarkers so only current markers are placed.
        view.vehicleMarkers = markers;
        view.placeMarkers();
        view.mapView.invalidate();
    }

    /**
     * The car marker is created once and added straight to the overlay list; the zoom to 14
     * happens only on that first call, so later zoom changes by the user are kept.
     */
    public void setCarPosition(MapEvent event) {
        if (carMarker == null) {
            carMarker = new Marker(mapView);
            carMarker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER);
            mapView.getOverlays().add(carMarker);
            controller.setZoom(14.0);
        }
        carMarker.setPosition(event.location);
        carMarker.setRotation(-event.bearing);
        carMarker.setIcon(tintedIcon(context, event.statusColor));
        carMarker.setTitle(event.stateNumber);
        if (seekCar) {
            // Posted to this view's queue, so it runs after the new position is set.
            post(new CarPositionRunnable(this));
        }
        post(new MapActionRunnable(this, 1));
        mapView.invalidate();
    }

    /**
     * Switching following back on posts a CarPositionRunnable at once rather than waiting for the
     * next position.
     */
    public static void toggleSeekCar(CustomMapView view) {
        view.seekCar = !view.seekCar;
        // The follow control is greyed while the map does not follow the car.
        ViewCompat.setBackgroundTintList(view.ibCenterCar, view.seekCar
                ? null : ColorStateList.valueOf(ContextCompat.getColor(view.context, android.R.color.darker_gray)));
        if (view.seekCar) {
            view.post(new CarPositionRunnable(view));
        }
    }

    /**
     * Blank or whitespace-only input only shows a toast; otherwise the keyboard is hidden before
     * the SearchTask starts.
     */
    public static void searchStops(CustomMapView view, Context context) {
        String text = view.etSearch.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(context, R.string.search_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        ETApp.instance.inputMethodManager.hideSoftInputFromWindow(view.etSearch.getWindowToken(), 0);
        new SearchTask(view, context).execute(text);
    }

    /** Draws the loaded route (routePoints, carStops) unless the route toggle was switched off meanwhile. */
    public void showRoute(EventsResponseDTO result) {
        // If no tbShowRoute exists in the view tree, the route is drawn anyway; a null result
        // always stops here.
        ToggleButton routeToggle = getRootView().findViewById(R.id.tbShowRoute);
        if (result == null || (routeToggle != null && !routeToggle.isChecked())) {
            return;
        }
        // Each call adds a new folder to the holder without removing earlier ones; routeLines and
        // routeMarkers entries are overwritten by key, and stopMarkers is appended to.
        FolderOverlay overlay = new FolderOverlay();
        routeOverlay = overlay;
        // Every waypoint and stop goes into points, so the zoom fits the whole route. Example:
        // routes 7 and 9 give two polylines drawn in that order, and the box covers both.
        ArrayList<GeoPoint> points = new ArrayList<>();
        for (Integer routeId : routePoints.keySet()) {
            Polyline line = new Polyline(mapView);
            line.setPoints(routePoints.get(routeId));
            line.setColor(ContextCompat.getColor(context, R.color.primary));
            routeLines.put(routeId, line);
            overlay.add(line);
            points.addAll(routePoints.get(routeId));
        }
        for (int i = 0; i < carStops.size(); i++) {
            CarStop stop = (CarStop) carStops.get(i);
            Marker marker = new Marker(mapView);
            marker.setPosition(stop.getLocation());
            marker.setInfoWindow(new MarkerCarStopDialog(mapView, stop));
            // Keys are indexes 0..n-1 of carStops, so a later call writes over the same keys.
            routeMarkers.put(i, marker);
            stopMarkers.add(marker);
            overlay.add(marker);
            points.add(stop.getLocation());
        }
        routeOverlayHolder.add(overlay);
        // Zooms only when at least one point exists.
        if (!points.isEmpty()) {
            mapView.zoomToBoundingBox(BoundingBox.fromGeoPoints(points), false);
        }
        mapView.invalidate();
    }

    public void clearRoute() {
        // Iterates a copy so that removing from the holder does not change the list being walked.
        for (Overlay overlay : new ArrayList<>(routeOverlayHolder.getItems())) {
            routeOverlayHolder.remove(overlay);
        }
        // Closes any open stop info window before its marker disappears.
        InfoWindow.closeAllInfoWindowsOn(mapView);
        routeOverlay = null;
        routePoints.clear();
        routeMarkers.clear();
        routeLines.clear();
        // Vehicle markers and cachedRoutes are left in place; only route state is reset.
        carStops.clear();
        stopMarkers.clear();
        selectedRoute = null;
        mapView.invalidate();
    }

    /** Loads today's route of a car (00:00 until now) and hands it to the listener. */
    public static class RouteLoadTask extends AsyncTask<Void, Void, EventsResponseDTO> {
        public interface CarRouteListener {
            void onRouteLoaded(EventsResponseDTO result);
        }

        /**
         * Id of the car whose events are fetched.
         */
        final int carId;
        final CarRouteListener listener;

        public RouteLoadTask(int carId, CarRouteListener listener) {
            this.carId = carId;
            this.listener = listener;
        }

        @Override
        protected EventsResponseDTO doInBackground(Void... voids) {
            // The window runs from local midnight to now, both in device time and this pattern.
            // Example: at 14:05:30 the request covers 00:00:00 to 14:05:30 of the same day.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            String now = format.format(calendar.getTime());
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            try {
                EventsResponseDTO result = HttpClientHolder.getEvents(carId, format.format(calendar.getTime()), now, ETApp.instance);
                // carStops is reset per load, but routePoints is not, so route ids from an earlier
                // load stay until clearRoute.
                carStops.clear();
                CarStop last = null;
                for (EventsRouteDTO route : result.routeEvents) {
                    cachedRoutes.put(route.routeId, route);
                    // After the loop this holds the last route in the response.
                    selectedRoute = route;
                    ArrayList<GeoPoint> points = new ArrayList<>();
                    for (EventsRouteWaypointDTO waypoint : route.waypoints) {
                        points.add(new GeoPoint(waypoint.latitude, waypoint.longitude));
                    }
                    routePoints.put(route.routeId, points);
                    for (EventsRouteStopDTO stopDTO : route.stops) {
                        // The JsonObject carries the fields CarStop is built from; a missing end
                        // or duration becomes an empty string rather than null.
                        JsonObject json = new JsonObject();
                        json.addProperty("from", stopDTO.startDateTime);
                        json.addProperty("to", stopDTO.endDateTime == null ? "" : stopDTO.endDateTime);
                        json.addProperty("time", stopDTO.duration == null ? "" : stopDTO.duration);
                        json.addProperty("lat", stopDTO.latitude);
                        json.addProperty("lon", stopDTO.longitude);
                        // After both loops, last is the final stop of the last route that has
                        // stops, or null if none has.
                        last = new CarStop(json);
                        carStops.add(last);
                    }
                }
                // A last stop that has no end yet, or ends only now, is where the car still stands.
                if (last != null && (last.getTimeTo().isEmpty() || last.getTimeTo().compareTo(now) >= 0)) {
                    last.setTimeTo(now);
                    last.updateTotalTime();
                }
                return result;
            } catch (IOException | URISyntaxException e) {
                Logger.error(e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(EventsResponseDTO result) {
            listener.onRouteLoaded(result);
        }
    }
}
