/*
 * Dialog that shows details for one car. setupDialog binds the views and attaches click handlers,
 * each distinguished by an integer code. It then builds one info row per title from
 * car_info_titles_eu and makes the fifth row clickable with an arrow. It also observes the shared
 * car list so the handlers can refresh the dialog, restores the map state, and hides the route
 * toggle when permissions forbid routes. setCarInfoRow fills rows by index, so it only works after
 * setupDialog has created them.
 */
package lt.dalvovo.kuresi.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.Locale;

import lt.dalvovo.kuresi.R;
import lt.dalvovo.kuresi.dto.LoginPermissionsDTO;
import lt.dalvovo.kuresi.ui.main.MainActivity;
import lt.dalvovo.kuresi.ui.map_page.CustomMapView;

import unnamed.MapEvent;
import unnamed.MultiClickListener;
import unnamed.HttpClientHolder;
import unnamed.BaseDialog;
import unnamed.ViewUtils;

public class CarInfoDialog extends BaseDialog {

    public static final int DEFAULT_INDEX = 0;
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    public MapEvent car;
    public LayoutInflater inflater;
    public boolean routeHintShown = false;
    @BindView(R.id.btnClose)
    Button btnClose;
    @BindView(R.id.btnExpand)
    Button btnExpand;
    @BindView(R.id.btnShowHide)
    Button btnShowHide;
    @BindView(R.id.llCarInfo)
    LinearLayout llCarInfo;
    @BindView(R.id.mapView)
    CustomMapView mapView;
    @BindView(R.id.scrollView)
    View scrollView;
    @BindView(R.id.tbShowRoute)
    ToggleButton tbShowRoute;
    @BindView(R.id.toolBar)
    View toolBar;
    @BindView(R.id.tvDriverName)
    TextView tvDriverName;
    @BindView(R.id.tvEventTimestamp)
    TextView tvEventTimestamp;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_car_info;
    }

    @Override
    public final void setupDialog(Dialog dialog) {
        // A transparent window background leaves only the layout's own drawing visible.
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setCancelable(true);
        Context ctx = dialog.getContext();

        inflater = LayoutInflater.from(ctx);

        // The @BindView fields are null until this call fills them from the window's decor view,
        // so they are only used after it.
        ButterKnife.bind(this, dialog.getWindow().getDecorView());

        btnClose.setOnClickListener(new CarInfoClickHandler(this, 0));
        btnExpand.setOnClickListener(new CarInfoToggleListener(0, this));
        btnShowHide.setOnClickListener(new CarInfoClickHandler(this,1));

        String[] titles = this.getResources().getStringArray(R.array.car_info_titles_eu);
        // Rows are appended in array order, so a title's index in the array equals its row index
        // for setCarInfoRow and getChildAt.
        for (String title : titles) {
            View v = this.inflater.inflate(R.layout.car_info_row, this.llCarInfo, false);
            ViewUtils.setText((TextView) v.findViewById(R.id.tvTitle), title);
            this.llCarInfo.addView(v);
        }

        MultiClickListener listener = new MultiClickListener(this, 1, ctx);
        // Index 4 is the fifth row, so the title array needs at least five entries or getChildAt
        // returns null.
        View coordinatesRow = llCarInfo.getChildAt(4);
        coordinatesRow.setOnClickListener(listener);
        TextView valueView = coordinatesRow.findViewById(R.id.value);

        Drawable arrowIcon = getResources().getDrawable(R.drawable.ic_arrow_forward);
        valueView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowIcon, null);

        tbShowRoute.setOnClickListener(new CarInfoClickHandler(this, 2));

        // The observer is tied to this dialog's lifecycle, so updates stop when the dialog is
        // destroyed.
        MainActivity.carListViewModel.cars.observe(this, new CarInfoDataCallback(this));

        mapView.restoreState();

        LoginPermissionsDTO permissions = HttpClientHolder.loginPermissions;
        // Permissions that are not yet loaded (null) leave the toggle visible; only an explicit
        // false for showRoute hides it.
        if (permissions != null && !permissions.showRoute) {
            tbShowRoute.setVisibility(View.GONE);
        }
    }

    public final void setCarInfoRow(int index, String value) {
        // A null or empty value is shown as "-". The index must refer to a row already added in
        // setupDialog.
        value = TextUtils.isEmpty(value) ? "-" : value;
        TextView valueView = this.llCarInfo.getChildAt(index).findViewById(R.id.value);
        ViewUtils.setText(valueView, value);
    }
}
