/*
 * Turns a spinner selection into a CarStatus filter on the page's car list. The list is filtered
 * again at once.
 */
package lt.dalvovo.kuresi.ui.car_page;

import android.view.View;
import android.widget.AdapterView;

import unnamed.CarStatus;

public final class StatusFilterListener implements AdapterView.OnItemSelectedListener {
    public final CarListPage page;

    public StatusFilterListener(CarListPage page) {
        this.page = page;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // statusas, kurio reiksme atitinka pasirinkta pozicija; nerasta - ANY
        CarStatus selected = CarStatus.ANY;
        for (CarStatus status : CarStatus.values()) {
            if (status.value == position) {
                selected = status;
                break;
            }
        }
        // setStatusFilter stores the status and reapplies all filters, keeping the current text
        // and details settings.
        this.page.recyclerView.setStatusFilter(selected);
    }
}
