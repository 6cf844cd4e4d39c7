/*
 * Fills every view field of a CarAdapter.Holder by id from one inflated item_car row. Typed
 * lookups are used for fields declared as TextView or LinearLayout. The plain lookups are used for
 * fields declared as View. A missing id or a view of the wrong type makes the lookup fail.
 * CarAdapter reads these fields on every bind, so each must be set before the holder is used.
 * unbind does nothing.
 */
package lt.dalvovo.kuresi.ui.car_page;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import lt.dalvovo.kuresi.R;
import butterknife.internal.Utils;

public class CarAdapter$Holder_ViewBinding implements Unbinder {
    public CarAdapter$Holder_ViewBinding(CarAdapter.Holder target, View source) {
        target.tvStateNumber = Utils.findRequiredViewAsType(source, R.id.tvStateNumber, "field 'tvStateNumber'", TextView.class);
        target.tvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tvUpdateTime, "field 'tvUpdateTime'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
        target.tvOdometer = Utils.findRequiredViewAsType(source, R.id.tvOdometer, "field 'tvOdometer'", TextView.class);
        target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tvDriverName, "field 'tvDriverName'", TextView.class);
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
        // ivFlag, ivCarStatus and llItem are declared as plain View, so no type check is made
        // here; CarAdapter only sets backgrounds and a click listener on them.
        target.ivFlag = Utils.findRequiredView(source, R.id.ivFlag, "field 'ivFlag'");
        target.ivCarStatus = Utils.findRequiredView(source, R.id.ivCarStatus, "field 'ivCarStatus'");
        target.llCarStates = Utils.findRequiredViewAsType(source, R.id.llCarStates, "field 'llCarStates'", LinearLayout.class);
        target.tvFuel = Utils.findRequiredViewAsType(source, R.id.tvFuel, "field 'tvFuel'", TextView.class);
        target.llDetailInfo = Utils.findRequiredViewAsType(source, R.id.llDetailInfo, "field 'llDetailInfo'", LinearLayout.class);
        // This id is written in a different naming style from the others, so the layout must use
        // tv_group, not tvGroup.
        target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
        target.llItem = Utils.findRequiredView(source, R.id.llItem, "field 'llItem'");
        target.tvLocationString = Utils.findRequiredViewAsType(source, R.id.tvLocationString, "field 'tvLocationString'", TextView.class);
        target.tvDistanceLeft = Utils.findRequiredViewAsType(source, R.id.tvDistanceLeft, "field 'tvDistanceLeft'", TextView.class);
    }

    @Override
    public void unbind() {}
}
