/*
 * Fills each view field of CarInfoDialog by looking up its id under the source view. ButterKnife's
 * required lookups throw when a view is missing or has the wrong type, and the quoted field name
 * is used in that error message. The fields are assigned directly, so they must not be private.
 * unbind clears nothing, so the dialog keeps its view references afterward.
 */
package lt.dalvovo.kuresi.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;

import lt.dalvovo.kuresi.R;
import lt.dalvovo.kuresi.ui.map_page.CustomMapView;

import butterknife.internal.Utils;

public class CarInfoDialog_ViewBinding implements Unbinder {
    public CarInfoDialog_ViewBinding(CarInfoDialog target, View source) {
        target.tvEventTimestamp = Utils.findRequiredViewAsType(source, R.id.tvEventTimestamp, "field 'tvEventTimestamp'", TextView.class);
        target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tvDriverName, "field 'tvDriverName'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
        target.llCarInfo = Utils.findRequiredViewAsType(source, R.id.llCarInfo, "field 'llCarInfo'", LinearLayout.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", CustomMapView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", Button.class);
        target.btnExpand = Utils.findRequiredViewAsType(source, R.id.btnExpand, "field 'btnExpand'", Button.class);
        // scrollView and toolBar are declared as plain View, so they need no type check.
        target.scrollView = Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.tbShowRoute = Utils.findRequiredViewAsType(source, R.id.tbShowRoute, "field 'tbShowRoute'", ToggleButton.class);
        target.btnShowHide = Utils.findRequiredViewAsType(source, R.id.btnShowHide, "field 'btnShowHide'", Button.class);
        target.toolBar = Utils.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
    }

    @Override
    public void unbind() {}
}
