/*
 * Holds one page of the car screen: a status spinner, a search field, a details checkbox, a clear
 * button and a swipe-to-refresh car list. The constructor inflates and binds the layout, fills the
 * spinner with one label per CarStatus, and wires each control to a listener that changes the
 * CarsRecyclerView filter. It also subscribes to MainActivity.carListViewModel.cars, so new car
 * data arrives through CarListPageObserver. The static helpers let listeners and observers stop
 * the refresh spinner and hand over new groups.
 */
package lt.dalvovo.kuresi.ui.car_page;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import lt.dalvovo.kuresi.ETApp;
import lt.dalvovo.kuresi.R;
import lt.dalvovo.kuresi.ui.main.MainActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unnamed.CarListPageObserver;
import unnamed.CarListRefreshListener;
import unnamed.CarStatus;
import androidx.lifecycle.LifecycleOwner;

/**
 * Transporto priemoniu ekrano viewpagerio puslapis
 */
public class CarListPage extends LinearLayout {
    public int scrollOffset = 0;
    @BindView(R.id.btnClear)
    Button btnClear;
    @BindView(R.id.cbShowDetails)
    CheckBox cbCarDetails;
    @BindView(R.id.etCarFilter)
    EditText etCarFilter;
    @BindView(R.id.llFilter)
    LinearLayout llFilter;
    public boolean filterShown = true;
    @BindView(R.id.carList)
    CarsRecyclerView recyclerView;
    @BindView(R.id.spCarStatus)
    Spinner spCarStatus;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    public CarListPage(Context context) {
        super(context);
        // Inflating with attachToRoot true adds the layout as this view's child, and binding then
        // fills the annotated fields, all before any listener below is attached.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.page_car_list, this, true));
        List<String> statuses = new ArrayList<>();
        // Labels are added in CarStatus.values() order, so spinner position i shows the i-th
        // constant. StatusFilterListener maps a position back by comparing it with
        // CarStatus.value, so the two agree only while each value equals its declaration position.
        for (CarStatus status : CarStatus.values()) {
            String label;
            switch (status) {
                case ANY:
                    label = ETApp.instance.getString(R.string.all_statuses);
                    break;
                case DRIVING:
                    label = ETApp.instance.getString(R.string.driving);
                    break;
                case WITH_IGNITION:
                    label = ETApp.instance.getString(R.string.ignition_on);
                    break;
                case NO_IGNITION:
                    label = ETApp.instance.getString(R.string.ignition_off);
                    break;
                case NO_GSM:
                    label = ETApp.instance.getString(R.string.no_gsm);
                    break;
                case NO_POSITION:
                    label = ETApp.instance.getString(R.string.no_position);
                    break;
                // A constant with no case here still gets a spinner entry, labelled "unknown",
                // which keeps positions aligned with values().
                default:
                    label = ETApp.instance.getString(R.string.unknown);
                    break;
            }
            statuses.add(label);
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(context, R.layout.spinner_item, statuses);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        this.spCarStatus.setAdapter(spinnerAdapter);
        this.spCarStatus.setOnItemSelectedListener(new StatusFilterListener(this));
        this.etCarFilter.addTextChangedListener(new SearchTextWatcher(this));
        this.cbCarDetails.setOnCheckedChangeListener(new CarDetailsToggleListener(this));
        // Action 0 with this page as payload empties the search field.
        this.btnClear.setOnClickListener(new CarPageClickListener(0, this));
        this.swipeRefresh.setOnRefreshListener(new CarListRefreshListener(this));
        // context must implement LifecycleOwner, or this cast throws ClassCastException.
        MainActivity.carListViewModel.cars.observe((LifecycleOwner) context, new CarListPageObserver(this, 1));
        this.recyclerView.addOnScrollListener(new CarListScrollListener(this));
    }

    /**
     * Static so refresh listeners and observers holding only the page can end the refresh
     * animation.
     */
    public static void stopRefreshing(CarListPage page) {
        page.swipeRefresh.setRefreshing(false);
    }

    /**
     * The list goes straight to the recycler view, which stores it and reapplies the current
     * filters at once.
     */
    public static void showCarGroups(CarListPage page, List list) {
        page.recyclerView.setCarGroups(list);
    }
}
