package lt.dalvovo.kuresi.ui.map_page;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

import lt.dalvovo.kuresi.R;
import lt.dalvovo.kuresi.ui.main.MainActivity;

import unnamed.ApiClient;
import unnamed.ApiManager;
import unnamed.AsyncResult;
import unnamed.CarInfo;
import unnamed.Checks;
import unnamed.DispatchingObserver;
import unnamed.LayerManager;
import unnamed.LifecycleHost;
import unnamed.ListenerRef;
import unnamed.LocationClient;
import unnamed.LocationListenerCall;
import unnamed.LocationUpdateCallback;
import unnamed.MapEvent;
import unnamed.MapLayer;
import unnamed.MapLocationCallback;
import unnamed.MethodPair;
import unnamed.RegisterMethod;
import unnamed.RegisterTask;
import unnamed.RegistrationBuilder;
import unnamed.RequestUpdatesCall;
import unnamed.ResultForwarder;
import unnamed.ReversedLayers;
import unnamed.TaskMessage;
import unnamed.TaskSource;
import unnamed.TileLayer;
import unnamed.UnregisterMethod;

/**
 * Page that hosts the custom map and redraws car markers whenever the shared car list changes.
 */
public class MapViewPage extends LinearLayout {

    @BindView(R.id.map_view)
    CustomMapView mapView;
    public MapViewPage(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching, so the bindings are made against this view before it is
        // added to the page.
        View view = inflater.inflate(R.layout.page_map, this,false);
        ButterKnife.a(view, this);
        addView(view);

        // The context must implement LifecycleHost, or this cast throws. Observation lasts as long
        // as that host's lifecycle.
        MainActivity.carListViewModel.carInfos.observe((LifecycleHost)context, new DispatchingObserver(this,4));
    }


    /**
     * Releases the map's location listener. It must use the same listener type name and listener
     * object as requestLocationUpdates, or the release will not match the registration.
     */
    public final void unregisterListener() {
        LayerManager overlayManager = (LayerManager) mapView.mapView.getOverlayManager();
        TileLayer tileLayer = overlayManager.tileLayer;
        while (true) {
            ListIterator iterator;
            try {
                CopyOnWriteArrayList<MapLayer> layers = overlayManager.layers;
                // Starts at the end so the reversed iterator walks the layers from last to first.
                iterator = layers.listIterator(layers.size());
            } catch (IndexOutOfBoundsException e) {
                // the list changed between size() and listIterator(); try again
                continue;
            }
            ReversedLayers.LayerIterator layerIterator = new ReversedLayers.LayerIterator(iterator);
            while (layerIterator.hasNext()) {
                layerIterator.next();
            }

            CustomMapView customMapView = mapView;
            ApiClient locationProvider = customMapView.locationProvider;
            MapLocationCallback locationListener = customMapView.locationListener;
            String listenerType = LocationUpdateCallback.class.getSimpleName();
            // Same checks as at registration. A null listener or an empty type name fails here
            // before anything is released.
            Checks.checkNotNull(locationListener, "Listener must not be null");
            if (TextUtils.isEmpty(listenerType)) {
                throw new IllegalArgumentException("Listener type must not be empty");
            }
            AsyncResult unregisterResult = locationProvider.releaseListener(new ListenerRef.Key<>(listenerType, locationListener), 2418);
            AsyncResult result = new AsyncResult<>();
            ResultForwarder forwarder = new ResultForwarder(result);
            // The forwarder is attached before notifyListeners, so it also runs if the release has
            // already finished.
            unregisterResult.listeners.add(forwarder);
            unregisterResult.notifyListeners();
            // Leaves after one pass. The loop only repeats when the iterator could not be created.
            return;
        }
    }

    /**
     * Registers the map's location listener. State is restored first so updates land on a map that
     * is already set up.
     */
    public final void requestLocationUpdates() {
        mapView.restoreState();

        CustomMapView customMapView = mapView;
        LocationClient locationProviderClient = customMapView.locationProvider;
        LocationRequest locationRequest = customMapView.locationRequest;
        MapLocationCallback locationListener = customMapView.locationListener;
        // Prefers the main looper so callbacks run on the UI thread. Otherwise it falls back to
        // the calling thread's looper, which must exist.
        Looper looper = customMapView.context.getMainLooper();
        if (looper == null) {
            looper = Looper.myLooper();
            Checks.checkNotNull(looper, "invalid null looper");
        }
        String listenerType = LocationUpdateCallback.class.getSimpleName();
        Checks.checkNotNull(locationListener, "Listener must not be null");
        // Type name and listener form the key that unregisterListener later uses to find this
        // registration.
        ListenerRef listenerRef = new ListenerRef<>(looper, locationListener, listenerType);
        LocationListenerCall listenerCall = new LocationListenerCall(locationProviderClient, listenerRef);
        RequestUpdatesCall requestCall = new RequestUpdatesCall(listenerCall, locationRequest);
        RegistrationBuilder builder = new RegistrationBuilder<>();
        // The register and unregister calls are kept together with the same holder, so one
        // registration can be undone by key.
        builder.register = requestCall;
        builder.unregister = listenerCall;
        builder.holder = listenerRef;
        builder.methodKey = 2436;
        ListenerRef.Key key = listenerRef.key;
        Checks.checkNotNull(key, "Key must not be null");
        ListenerRef holder = builder.holder;
        int methodKey = builder.methodKey;
        RegisterMethod registerMethod = new RegisterMethod(builder, holder, methodKey);
        UnregisterMethod unregisterMethod = new UnregisterMethod(builder, key);
        // Fails if the holder's key has already been cleared, meaning the listener was released.
        Checks.checkNotNull(holder.key, "Listener has already been released.");
        ApiManager manager = locationProviderClient.manager;
        TaskSource taskSource = new TaskSource<>();
        manager.prepareTask(taskSource, methodKey, locationProviderClient);
        RegisterTask registerTask = new RegisterTask(new MethodPair(registerMethod, unregisterMethod), taskSource);
        Handler handler = manager.handler;
        // Registration runs on the manager's handler thread and is tagged with the current
        // generation.
        handler.sendMessage(handler.obtainMessage(8, new TaskMessage(registerTask, manager.generation.get(), locationProviderClient)));
    }
    /**
     * Merges the events of every car into one list for the map. An empty car list clears nothing
     * itself; it just passes an empty list.
     */
    public static void updateCarPositions(MapViewPage mapViewPage, List<CarInfo> infos) {
        ArrayList<MapEvent> arrayList = new ArrayList<>();
        for (CarInfo carInfo : infos) {
            arrayList.addAll(carInfo.events);
        }
        mapViewPage.mapView.setCarPositions(arrayList);
    }
}
