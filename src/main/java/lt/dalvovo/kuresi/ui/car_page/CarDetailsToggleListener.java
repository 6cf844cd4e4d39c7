/*
 * Sets showDetails in the list's filter state from the checkbox and reapplies the filters, which
 * rebinds rows whose detail visibility changed.
 */
package lt.dalvovo.kuresi.ui.car_page;

import android.widget.CompoundButton;

public final class CarDetailsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final CarListPage page;

    public CarDetailsToggleListener(CarListPage page) {
        this.page = page;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        CarsRecyclerView recyclerView = this.page.recyclerView;
        recyclerView.filterState.showDetails = isChecked;
        recyclerView.applyFilters();
    }
}
