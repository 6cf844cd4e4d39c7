/*
 * Handles clicks in the car info dialog, with the mode given at construction choosing the action.
 * The route branch reads the dialog's toggle state. When it is on, the branch shows a one-time
 * hint about the covered period, resets the shared static route state on CustomMapView, and starts
 * a RouteLoadTask whose result returns to the same map view through a CarInfoDataCallback. Turning
 * it off clears the route instead.
 */
package lt.dalvovo.kuresi.ui.dialogs;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;


import com.google.android.material.snackbar.Snackbar;

import java.util.Calendar;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import lt.dalvovo.kuresi.R;
import lt.dalvovo.kuresi.ui.car_page.CarPageClickListener;
import lt.dalvovo.kuresi.ui.map_page.CustomMapView;


/**
 * Mode 0 calls dismiss on the dialog, mode 1 toggles the toolbar, and any other mode toggles the route
 * display.
 */
public final class CarInfoClickHandler implements View.OnClickListener
{
	public final int mode;
	public final CarInfoDialog dialog;

	public CarInfoClickHandler(CarInfoDialog dialog, int mode)
	{
		this.mode = mode;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		switch (mode) {
			case 0:
				dialog.dismiss();
				break;
			case 1:
				// The toolbar and its icon flip together.
				boolean toolbarShown = dialog.toolBar.getVisibility() == View.VISIBLE;
				// Example: a visible toolbar becomes GONE and its icon becomes expand_more; a
				// hidden one becomes VISIBLE with expand_less.
				dialog.toolBar.setVisibility(!toolbarShown ? View.VISIBLE : View.GONE);
				int iconRes = toolbarShown ? R.drawable.expand_more : R.drawable.expand_less;
				dialog.btnShowHide.setBackground(dialog.getResources().getDrawable(iconRes));
				break;
			default:
				if (dialog.tbShowRoute.isChecked()) {
					if (dialog.car != null) {
						// The snackbar is shown only the first time a route is turned on for this
						// dialog; routeHintShown blocks later ones.
						if (!dialog.routeHintShown) {
							Resources res = dialog.getResources();
							Object[] fmtArgs = new Object[2];
							// The first bound is today's midnight in the device time zone: hour,
							// minute and second are zeroed while the date stays today.
							Calendar cal = Calendar.getInstance();
							cal.set(Calendar.SECOND, 0);
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							fmtArgs[0] = dialog.dateFormat.format(cal.getTime()) + " " + dialog.timeFormat.format(cal.getTime());
							// A fresh Calendar gives the end bound, now with seconds zeroed; e.g.
							// at 14:37:52 the bounds are today's 00:00:00 and 14:37:00.
							cal = Calendar.getInstance();
							cal.set(Calendar.SECOND, 0);
							fmtArgs[1] = dialog.dateFormat.format(cal.getTime()) + " " + dialog.timeFormat.format(cal.getTime());
							String message = res.getString(R.string.route_period, fmtArgs);
							// 10 seconds become 10000 ms, passed to Snackbar.make as a custom
							// duration.
							int duration = (int) TimeUnit.SECONDS.toMillis(10L);

							Snackbar snackbar = Snackbar.make(dialog.toolBar, message, duration);
							CarPageClickListener actionListener = new CarPageClickListener(1, snackbar);
							snackbar.setAction(R.string.ok, actionListener);
							int color = dialog.getResources().getColor(R.color.yellow);
							snackbar.setActionTextColor(color).show();
							dialog.routeHintShown = true;
						}

						CustomMapView mapView = dialog.mapView;
						int carId = dialog.car.id;
						// The route collections are static, so they are replaced with empty ones
						// and the overlay reference is dropped before each load. The task then
						// reports to a callback holding the map view, whose onRouteLoaded draws
						// the result.
						CustomMapView.routePoints = new TreeMap<>();
						CustomMapView.routeMarkers = new SparseArray<>();
						CustomMapView.routeLines = new SparseArray<>();
						CustomMapView.routeOverlay = null;
						new CustomMapView.RouteLoadTask(carId, new CarInfoDataCallback(mapView)).execute(new Void[0]);
					}

				}
				else {
					dialog.mapView.clearRoute();
				}

				// Runs for both toggle states, and also when no car is set, so the button image
				// always matches isChecked.
				int resId = dialog.tbShowRoute.isChecked() ? R.drawable.btn_route_checked : R.drawable.btn_route_unchecked;
				Drawable background = dialog.getResources().getDrawable(resId);
				dialog.tbShowRoute.setBackground(background);
		}

	}
}
