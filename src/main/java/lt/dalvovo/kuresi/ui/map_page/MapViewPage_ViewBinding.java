/*
 * Binds MapViewPage.mapView to the view with id map_view under the given root, throwing if it is
 * missing or not a CustomMapView.
 */
package lt.dalvovo.kuresi.ui.map_page;

import android.view.View;

import butterknife.Unbinder;

import lt.dalvovo.kuresi.R;

import butterknife.internal.Utils;

public class MapViewPage_ViewBinding implements Unbinder {

    public MapViewPage_ViewBinding(MapViewPage mapViewPage, View view) {
        mapViewPage.mapView = Utils.findRequiredViewAsType(view, R.id.map_view, "field 'mapView'", CustomMapView.class);
    }

    public void unbind() {
    }
}
