/*
 * Wires a CustomMapView to its layout: the constructor looks up each view by id under the given
 * root and stores it in the matching field, cast to that field's type. Utils throws when an id is
 * absent or the view has the wrong type, naming the field from the description string, so a layout
 * change fails at bind time and not on first use.
 */
package lt.dalvovo.kuresi.ui.map_page;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;

import lt.dalvovo.kuresi.R;

import org.osmdroid.views.MapView;

import butterknife.internal.Utils;

public class CustomMapView_ViewBinding implements Unbinder {

    public CustomMapView_ViewBinding(CustomMapView customMapView, View view) {
        customMapView.btnZoomIn = Utils.findRequiredViewAsType(view, R.id.btn_zoom_in, "field 'btnZoomIn'", Button.class);
        customMapView.btnZoomOut = Utils.findRequiredViewAsType(view, R.id.btn_zoom_out, "field 'btnZoomOut'", Button.class);
        customMapView.btnCenterMe = Utils.findRequiredViewAsType(view, R.id.btn_center_me, "field 'btnCenterMe'", Button.class);
        customMapView.mapView = Utils.findRequiredViewAsType(view, R.id.map_view, "field 'mapView'", MapView.class);
        customMapView.etSearch = Utils.findRequiredViewAsType(view, R.id.et_search, "field 'etSearch'", EditText.class);
        customMapView.btnSearch = Utils.findRequiredViewAsType(view, R.id.btn_search, "field 'btnSearch'", Button.class);
        customMapView.btnShowSearch = Utils.findRequiredViewAsType(view, R.id.btn_show_search, "field 'btnShowSearch'", Button.class);
        // llInput is fetched as a plain View with no cast, so any widget type under that id is
        // accepted.
        customMapView.llInput = Utils.findRequiredView(view, R.id.ll_input, "field 'llInput'");
        customMapView.btnLayers = Utils.findRequiredViewAsType(view, R.id.btn_layers, "field 'btnLayers'", Button.class);
        customMapView.ibCenterCar = Utils.findRequiredViewAsType(view, R.id.ib_center_car, "field 'ibCenterCar'", ImageButton.class);
    }

    /**
     * Nothing is cleared here, so every bound field keeps its view after unbinding.
     */
    public void unbind() {
    }
}
