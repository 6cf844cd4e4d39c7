package unnamed;

import lt.dalvovo.kuresi.ui.car_page.CarListPage;

// A UI-thread action chosen by id; 10 stops the car list's refresh spinner.
public final class IndexedRunnable implements Runnable {

    public final int id;
    public final Object target;

    public IndexedRunnable(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void run() {
        if (id == 10) {
            CarListPage.stopRefreshing((CarListPage) target);
        }
    }
}
