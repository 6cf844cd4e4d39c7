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
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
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
import lt.dalvovo.kuresi.dto.EventsRouteWaypointDTO;
import lt.dalvovo.kuresi.dto.RealtimeVehicleDTO;
import lt.dalvovo.kuresi.ui.dialogs.CarInfoDataCallback;
import lt.dalvovo.kuresi.ui.dialogs.DialogActionListener;
import lt.dalvovo.kuresi.ui.main.MainActivity;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapController;
import org.osmdroid.views.MapView;

import unnamed.BaseTask;
import lt.dalvovo.kuresi.ui.map_page.CarPositionRunnable;
import unnamed.CompatUtil;
import unnamed.DeviceIdProvider;
import unnamed.DispatchTask;
import unnamed.GroupedMarkerOverlay;
import unnamed.Gson;
import unnamed.HttpClientHolder;
import unnamed.HttpResponse;
import lt.dalvovo.kuresi.ui.map_page.InfoWindowOverlay;
import unnamed.JsonArray;
import unnamed.JsonElement;
import unnamed.JsonMemberMap;
import unnamed.JsonNull;
import unnamed.JsonObject;
import unnamed.JsonPrimitive;
import unnamed.LocationProvider;
import unnamed.LocationUpdateListener;
import unnamed.Logger;
import unnamed.MapControlListener;
import unnamed.MapEvent;
import unnamed.MapProjection;
import unnamed.MapTileSource;
import unnamed.MapViewController;
import unnamed.MarkerOverlay;
import unnamed.MultiTaskRunnable;
import unnamed.Overlay;
import unnamed.OverlayInfoWindow;
import unnamed.OverlayIterator;
import unnamed.OverlayManager;
import unnamed.PackageStore;
import lt.dalvovo.kuresi.ui.map_page.SearchTask;
import unnamed.TextViewHelper;
import unnamed.TileSources;
import unnamed.TilesOverlay;
import unnamed.UngroupedMarkerOverlay;
import lt.dalvovo.kuresi.ui.map_page.VehicleMarkerClickListener;
import unnamed.VehicleType;
import unnamed.ViewTint;

/**
 * Map screen layout that holds the osmdroid MapView, its buttons and search input. The static
 * fields below belong to the class, so every instance shares them and they outlive any single
 * view.
 */
public class CustomMapView extends LinearLayout {
    /**
     * Final static tile sources, built once and shared by every instance; each lists two base
     * URLs.
     */
    public static final MapTileSource wazeSource =
            new MapTileSource("Waze", 0, 19, ".png",
                    new String[]{"https://worldtiles1.waze.com/tiles/",
                            "https://worldtiles1.waze.com/"});
    public static final MapTileSource wikimediaSource =
            new MapTileSource("Wikimedia", 0, 19, ".png",
                    new String[]{"https://maps.wikimedia.org/osm-intl/",
                            "https://maps.wikimedia.org/"});
    public static EventsRouteDTO selectedRoute;
    /**
     * Keyed by vehicle id; as a TreeMap it iterates in ascending id order.
     */
    public static TreeMap<Integer, RealtimeVehicleDTO> vehicleById = new TreeMap<>();
    /**
     * SparseArray.get returns null for an absent key, so unboxing a missing entry straight to long
     * would throw.
     */
    public static SparseArray<Long> lastEventTimes = new SparseArray<>();
    /**
     * Routes keyed by int id, so the same route object is returned for a repeated id.
     */
    public static SparseArray<EventsRouteDTO> cachedRoutes = new SparseArray<>();
    public static ArrayList carStops = new ArrayList<>();
    /**
     * ButterKnife fills these views only after it binds this layout; before that they are null.
     */
    @BindView
    Button btnZoomIn, btnZoomOut, btnCenterMe, btnLayers, btnShowSearch, btnSearch;
    @BindView
    ImageButton ibCenterCar;
    @BindView
    MapView mapView;
    @BindView
    View llInput;
    @BindView
    EditText etSearch;
    /**
     * No initializer, so this and vehicleMarkers stay null until assigned.
     */
    public ArrayList stopMarkers;
    public MarkerOverlay carMarker, selectedMarker, locationMarker;
    public ArrayList vehicleMarkers;
    public LocationUpdateListener locationListener;
    public LocationRequest locationRequest;
    public Context context;
    public MapViewController controller;
    public RoutePolylineHolder routeOverlayHolder;
    public LocationProvider locationProvider;
    public GroupedMarkerOverlay groupedMarkers;
    public UngroupedMarkerOverlay ungroupedMarkers;
    public PackageStore packageStore;
    /**
     * Tracking starts off and seekCar starts on.
     */
    public boolean tracking = false, seekCar = true;
}
