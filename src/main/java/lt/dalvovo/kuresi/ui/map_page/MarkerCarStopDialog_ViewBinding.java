/*
 * Looks up the three time text views of a car stop window by id under the given root and assigns
 * them to the dialog's fields, throwing if any is missing or is not a TextView.
 */
package lt.dalvovo.kuresi.ui.map_page;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import lt.dalvovo.kuresi.R;

import butterknife.internal.Utils;

public class MarkerCarStopDialog_ViewBinding implements Unbinder {

    public MarkerCarStopDialog_ViewBinding(MarkerCarStopDialog markerCarStopDialog, View view) {
        markerCarStopDialog.tvTimeFrom = Utils.findRequiredViewAsType(view, R.id.tv_time_from, "field 'tvTimeFrom'", TextView.class);
        markerCarStopDialog.tvTimeTo = Utils.findRequiredViewAsType(view, R.id.tv_time_to, "field 'tvTimeTo'", TextView.class);
        markerCarStopDialog.tvTotalTime = Utils.findRequiredViewAsType(view, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    }

    /**
     * Fields stay set after this call.
     */
    public void unbind() {
    }
}
