package unnamed;

import androidx.lifecycle.Observer;

import java.util.List;

import lt.dalvovo.kuresi.ui.car_page.CarListPage;

// Shows each new list of car groups on the car list page.
public final class CarListPageObserver implements Observer<List<CarGroup>> {

    public final CarListPage page;
    public final int id;

    public CarListPageObserver(CarListPage page, int id) {
        this.page = page;
        this.id = id;
    }

    @Override
    public void onChanged(List<CarGroup> list) {
        CarListPage.showCarGroups(page, list);
    }
}
