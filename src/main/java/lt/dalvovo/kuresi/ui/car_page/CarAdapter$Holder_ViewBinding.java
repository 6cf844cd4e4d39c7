package lt.dalvovo.kuresi.ui.car_page;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import lt.dalvovo.kuresi.R;
import unnamed.ViewBindings;

public class CarAdapter$Holder_ViewBinding implements Unbinder {
    public CarAdapter$Holder_ViewBinding(CarAdapter.Holder target, View source) {
        target.tvStateNumber = ViewBindings.requireViewAs(source, R.id.tvStateNumber, "field 'tvStateNumber'", TextView.class);
        target.tvUpdateTime = ViewBindings.requireViewAs(source, R.id.tvUpdateTime, "field 'tvUpdateTime'", TextView.class);
        target.tvLocation = ViewBindings.requireViewAs(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
        target.tvSpeed = ViewBindings.requireViewAs(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
        target.tvOdometer = ViewBindings.requireViewAs(source, R.id.tvOdometer, "field 'tvOdometer'", TextView.class);
        target.tvDriverName = ViewBindings.requireViewAs(source, R.id.tvDriverName, "field 'tvDriverName'", TextView.class);
        target.tvNote = ViewBindings.requireViewAs(source, R.id.tvNote, "field 'tvNote'", TextView.class);
        target.ivFlag = ViewBindings.requireView(source, R.id.ivFlag, "field 'ivFlag'");
        target.ivCarStatus = ViewBindings.requireView(source, R.id.ivCarStatus, "field 'ivCarStatus'");
        target.llCarStates = ViewBindings.requireViewAs(source, R.id.llCarStates, "field 'llCarStates'", LinearLayout.class);
        target.tvFuel = ViewBindings.requireViewAs(source, R.id.tvFuel, "field 'tvFuel'", TextView.class);
        target.llDetailInfo = ViewBindings.requireViewAs(source, R.id.llDetailInfo, "field 'llDetailInfo'", LinearLayout.class);
        target.tvGroup = ViewBindings.requireViewAs(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
        target.llItem = ViewBindings.requireView(source, R.id.llItem, "field 'llItem'");
        target.tvLocationString = ViewBindings.requireViewAs(source, R.id.tvLocationString, "field 'tvLocationString'", TextView.class);
        target.tvDistanceLeft = ViewBindings.requireViewAs(source, R.id.tvDistanceLeft, "field 'tvDistanceLeft'", TextView.class);
    }
}
