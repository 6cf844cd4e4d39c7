/*
 * Looks up a vehicle on a worker thread and shows it on the map. doInBackground normalizes the
 * query, then checks the plate number and nickname of each entry in the shared
 * CustomMapView.vehicleById map, and returns the id of the first vehicle where either field
 * contains the query. onPostExecute runs on the UI thread and finds the marker whose string id
 * matches that id in vehicleMarkers. It selects the marker, opens its info window and posts
 * MapActionRunnable action 0, as a marker tap does. A null id, or an id with no marker, ends in
 * the not-found toast.
 */
package lt.dalvovo.kuresi.ui.map_page;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Locale;

import lt.dalvovo.kuresi.R;
import lt.dalvovo.kuresi.dto.RealtimeVehicleDTO;

import org.osmdroid.views.overlay.Marker;


/**
 * Finds a vehicle by plate number or nickname among the vehicles of the last car-list load
 * (vehicleById), then selects and centres its marker; a toast tells when nothing is found.
 */
public class SearchTask extends AsyncTask<String, Void, Integer> {
    public final CustomMapView mapView;
    public final Context context;

    public SearchTask(CustomMapView mapView, Context context) {
        this.mapView = mapView;
        this.context = context;
    }

    /**
     * Drops spaces and upper-cases with the root locale, so "abc 123" matches "ABC123". Null
     * becomes empty, and an empty query is contained in every string, so it returns the first
     * vehicle in the map's iteration order.
     */
    private static String normalize(String text) {
        return text == null ? "" : text.replace(" ", "").toUpperCase(Locale.ROOT);
    }

    @Override
    protected Integer doInBackground(String... query) {
        String wanted = normalize(query[0]);
        for (RealtimeVehicleDTO vehicle : CustomMapView.vehicleById.values()) {
            if (normalize(vehicle.stateNumber).contains(wanted) || normalize(vehicle.nickname).contains(wanted)) {
                return vehicle.id;
            }
        }
        // An empty map, or no match, gives null, which onPostExecute turns into the toast.
        return null;
    }

    @Override
    protected void onPostExecute(Integer vehicleId) {
        if (vehicleId != null) {
            for (Object item : mapView.vehicleMarkers) {
                Marker marker = (Marker) item;
                // Marker ids are strings, so the id is compared as its decimal text: 42 matches
                // "42".
                if (String.valueOf(vehicleId).equals(marker.getId())) {
                    mapView.selectedMarker = marker;
                    marker.showInfoWindow();
                    mapView.post(new MapActionRunnable(mapView, 0));
                    return;
                }
            }
        }
        Toast.makeText(context, R.string.search_not_found, Toast.LENGTH_SHORT).show();
    }
}
