package lt.dalvovo.kuresi.ui.map_page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import lt.dalvovo.kuresi.R;
import lt.dalvovo.kuresi.ui.main.MainActivity;

import unnamed.CarGroup;
import unnamed.DispatchingObserver;
import androidx.lifecycle.LifecycleOwner;
import unnamed.MapEvent;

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
        ButterKnife.bind(this, view);
        addView(view);

        // The context must implement LifecycleOwner, or this cast throws. Observation lasts as long
        // as that host's lifecycle.
        MainActivity.carListViewModel.cars.observe((LifecycleOwner)context, new DispatchingObserver(this,4));
    }

    /**
     * Pauses the map and releases its location listener. It must use the same listener
     * object as requestLocationUpdates, or the release will not match the registration.
     */
    public final void unregisterListener() {
        mapView.mapView.onPause();
        mapView.locationProvider.removeLocationUpdates(mapView.locationListener);
    }

    /**
     * Registers the map's location listener. State is restored first so updates land on a map that
     * is already set up.
     */
    public final void requestLocationUpdates() {
        mapView.restoreState();

        mapView.locationProvider.requestLocationUpdates(mapView.locationRequest, mapView.locationListener, mapView.context.getMainLooper());
    }
    /**
     * Merges the events of every car into one list for the map. An empty car list clears nothing
     * itself; it just passes an empty list.
     */
    public static void updateCarPositions(MapViewPage mapViewPage, List<CarGroup> groups) {
        ArrayList<MapEvent> cars = new ArrayList<>();
        for (CarGroup group : groups) {
            cars.addAll(group.cars);
        }
        mapViewPage.mapView.setCarPositions(cars);
    }
}
