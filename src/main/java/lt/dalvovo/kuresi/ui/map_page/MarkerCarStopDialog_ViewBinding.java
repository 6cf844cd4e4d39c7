package lt.dalvovo.kuresi.ui.map_page;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import lt.dalvovo.kuresi.R;

import unnamed.ViewFinder;

/**
 * Binds the three time fields of the car stop window. All three ids must exist in its layout as
 * TextViews.
 */
public class MarkerCarStopDialog_ViewBinding implements Unbinder {

    public MarkerCarStopDialog_ViewBinding(MarkerCarStopDialog markerCarStopDialog, View view) {
        markerCarStopDialog.tvTimeFrom = ViewFinder.findRequiredViewAsType(view, R.id.tv_time_from, "field 'tvTimeFrom'", TextView.class);
        markerCarStopDialog.tvTimeTo = ViewFinder.findRequiredViewAsType(view, R.id.tv_time_to, "field 'tvTimeTo'", TextView.class);
        markerCarStopDialog.tvTotalTime = ViewFinder.findRequiredViewAsType(view, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    }

    public void unbind() {
    }
}
