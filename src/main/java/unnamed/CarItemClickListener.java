/*
 * Opens a CarInfoDialog for the car bound to a list row when the row is tapped. The car is set on
 * the dialog before it is shown with the adapter's context.
 */
package unnamed;

import android.view.View;

import lt.dalvovo.kuresi.ui.car_page.CarAdapter;
import lt.dalvovo.kuresi.ui.dialogs.CarInfoDialog;

// Opens the details dialog of the tapped car.
public final class CarItemClickListener implements View.OnClickListener {

    public final CarAdapter adapter;
    public final int id;
    public final MapEvent car;

    public CarItemClickListener(CarAdapter adapter, int id, MapEvent car) {
        this.adapter = adapter;
        this.id = id;
        this.car = car;
    }

    @Override
    public void onClick(View v) {
        CarInfoDialog dialog = new CarInfoDialog();
        dialog.car = car;
        dialog.show(adapter.context);
    }
}
