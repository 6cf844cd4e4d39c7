/*
 * Info window for a car stop marker: it inflates the stop layout and fills its three text views
 * with the stop's start time, end time and total time, each formatted through a string resource.
 */
package lt.dalvovo.kuresi.ui.map_page;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lt.dalvovo.kuresi.R;
import lt.dalvovo.kuresi.dto.CarStop;

import org.osmdroid.views.MapView;

import unnamed.MapInfoWindow;

class MarkerCarStopDialog extends MapInfoWindow {

    @BindView(R.id.tv_time_from)
    TextView tvTimeFrom;

    @BindView(R.id.tv_time_to)
    TextView tvTimeTo;

    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;

    public MarkerCarStopDialog(MapView mapView, CarStop carStop) {
        super(R.layout.marker_car_stop_info, mapView);
        // Binding must follow the super call, which supplies the inherited windowView the views
        // are looked up in.
        ButterKnife.bind(this, windowView);

        Context context = mapView.getContext();
        tvTimeFrom.setText(context.getString(R.string.from, carStop.getTimeFrom()));
        tvTimeTo.setText(context.getString(R.string.to, carStop.getTimeTo()));
        tvTotalTime.setText(context.getString(R.string.total_time, carStop.getTotalTime()));
    }
}
