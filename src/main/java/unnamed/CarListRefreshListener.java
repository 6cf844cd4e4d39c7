package unnamed;

import android.os.AsyncTask;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import lt.dalvovo.kuresi.ui.car_page.CarListPage;
import lt.dalvovo.kuresi.ui.car_page.CarListViewModel;
import lt.dalvovo.kuresi.ui.main.MainActivity;

// Pull-to-refresh of the car list; also the marker that lets the load stop the spinner.
public final class CarListRefreshListener implements SwipeRefreshLayout.OnRefreshListener, CarListViewModel.Marker {

    public final CarListPage view;

    public CarListRefreshListener(CarListPage view) {
        this.view = view;
    }

    @Override
    public void onRefresh() {
        AsyncTask.execute(new MultiTaskRunnable(MainActivity.carListViewModel, 5, this));
    }
}
