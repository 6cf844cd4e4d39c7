/*
 * Fills the seven view fields of CarListPage by id from the given source view. Each lookup checks
 * the view's type and fails when the id is missing or the type differs. unbind does nothing.
 */
package lt.dalvovo.kuresi.ui.car_page;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;

import lt.dalvovo.kuresi.R;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

public class CarListPage_ViewBinding implements Unbinder {
    public CarListPage_ViewBinding(CarListPage target, View source) {
        target.spCarStatus = Utils.findRequiredViewAsType(source, R.id.spCarStatus, "field 'spCarStatus'", Spinner.class);
        target.etCarFilter = Utils.findRequiredViewAsType(source, R.id.etCarFilter, "field 'etCarFilter'", EditText.class);
        // The layout id cbShowDetails is bound to the field cbCarDetails, so renaming either side
        // needs the other kept in step.
        target.cbCarDetails = Utils.findRequiredViewAsType(source, R.id.cbShowDetails, "field 'cbCarDetails'", CheckBox.class);
        target.btnClear = Utils.findRequiredViewAsType(source, R.id.btnClear, "field 'btnClear'", Button.class);
        // The carList view in page_car_list must be a CarsRecyclerView, because the page reads its
        // filterState and calls its filter methods.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.carList, "field 'recyclerView'", CarsRecyclerView.class);
        target.llFilter = Utils.findRequiredViewAsType(source, R.id.llFilter, "field 'llFilter'", LinearLayout.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {}
}
