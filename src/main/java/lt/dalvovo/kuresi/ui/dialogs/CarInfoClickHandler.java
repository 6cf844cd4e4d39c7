package lt.dalvovo.kuresi.ui.dialogs;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import java.util.Calendar;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import lt.dalvovo.kuresi.ui.car_page.CarPageClickListener;
import lt.dalvovo.kuresi.ui.map_page.CustomMapView;

import unnamed.SnackbarClickListener;

/**
 * Mode 0 calls R on the dialog, mode 1 toggles the toolbar, and any other mode toggles the route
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
				dialog.R(false, false);
				break;
			case 1:
				// 0 is View.VISIBLE and 8 is View.GONE. The toolbar and its icon flip together.
				boolean menuClosed = dialog.toolBar.getVisibility() == 0;
				dialog.toolBar.setVisibility(!menuClosed ? 0 : 8);
				int iconRes = menuClosed ? 2131230877 : 2131230876;
				dialog.btnShowHide.setBackground(dialog.p().getDrawable(iconRes));
				break;
			default:
				if (dialog.tbShowRoute.isChecked()) {
					if (dialog.car != null) {
						// The snackbar is shown only the first time a route is turned on for this
						// dialog; infoExpanded blocks later ones.
						if (!dialog.infoExpanded) {
							Resources res = dialog.p();
							Object[] fmtArgs = new Object[2];
							// The first argument is today at 00:00 and the second is now with
							// seconds zeroed; at 14:37:52 they read 00:00 and 14:37.
							Calendar cal = Calendar.getInstance();
							cal.set(Calendar.SECOND, 0);
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							fmtArgs[0] = dialog.dateFormat.format(cal.getTime()) + " " + dialog.timeFormat.format(cal.getTime());
							cal = Calendar.getInstance();
							cal.set(Calendar.SECOND, 0);
							fmtArgs[1] = dialog.dateFormat.format(cal.getTime()) + " " + dialog.timeFormat.format(cal.getTime());
							String message = res.getString(2131689647, fmtArgs);
							int duration = (int) TimeUnit.SECONDS.toMillis(10L);

							// Look up the nearest coordinator layout or the content frame to host the snackbar
							View view = dialog.toolBar;
							ViewGroup parentGroup = null;
							// Walks up the parents. The nearest CoordinatorLayout or the content
							// frame wins; otherwise the last FrameLayout passed is used.
							do {
								if (view instanceof CoordinatorLayout) {
									parentGroup = (ViewGroup) view;
									break;
								}
								if (view instanceof FrameLayout) {
									if (view.getId() == android.R.id.content) {
										parentGroup = (ViewGroup) view;
										break;
									}
									parentGroup = (ViewGroup) view;
								}
								if (view != null) {
									ViewParent parent = view.getParent();
									view = parent instanceof View ? (View) parent : null;
								}
							} while (view != null);

							// Thrown when no ancestor is a CoordinatorLayout or a FrameLayout.
							if (parentGroup == null) {
								throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
							}

							LayoutInflater inflater = LayoutInflater.from(parentGroup.getContext());
							TypedArray attributes = parentGroup.getContext().obtainStyledAttributes(Snackbar.l);
							int resourceId = attributes.getResourceId(0, -1);
							attributes.recycle();
							SnackbarContentLayout content = (SnackbarContentLayout) inflater.inflate(resourceId != -1 ? 2131492929 : 2131492901, parentGroup, false);
							Snackbar snackbar = new Snackbar(parentGroup, content, content);
							((SnackbarContentLayout) snackbar.c.getChildAt(0)).getMessageView().setText(message);
							snackbar.e_2 = duration;
							CarPageClickListener actionListener = new CarPageClickListener(1, snackbar);
							CharSequence actionText = snackbar.b.getText(2131689609);
							Button actionView = ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getActionView();
							// The action button is shown and wired only when the action text is
							// non-empty.
							if (!TextUtils.isEmpty(actionText)) {
								snackbar.k = true;
								actionView.setVisibility(0);
								actionView.setText(actionText);
								actionView.setOnClickListener(new SnackbarClickListener(snackbar, actionListener));
							}
							else {
								actionView.setVisibility(8);
								actionView.setOnClickListener(null);
								snackbar.k = false;
							}
							int color = dialog.p().getColor(2131099801);
							((SnackbarContentLayout) snackbar.c.getChildAt(0)).getActionView().setTextColor(color);

							// Queue the snackbar with the snackbar manager
							com.google.android.material.snackbar.e manager = com.google.android.material.snackbar.e.b();
							int snackbarDuration = snackbar.g();
							BaseTransientBottomBar.b managerCallback = snackbar.g_2;
							// Manager fields are changed only under its lock. If manager.c(...)
							// holds for this callback, the current entry takes the new duration
							// and its pending messages are dropped. Otherwise the callback becomes
							// the next entry, reusing that entry if it already holds the same
							// callback.
							synchronized (manager.a) {
								if (manager.c(managerCallback)) {
									com.google.android.material.snackbar.e.c current = manager.c;
									current.b = snackbarDuration;
									manager.b.removeCallbacksAndMessages(current);
									manager.d(manager.c);
								}
								else {
									com.google.android.material.snackbar.e.c next = manager.d;
									if (next != null && managerCallback != null && next.a.get() == managerCallback) {
										manager.d.b = snackbarDuration;
									}
									else {
										manager.d = new com.google.android.material.snackbar.e.c(snackbarDuration, managerCallback);
									}
									com.google.android.material.snackbar.e.c current = manager.c;
									// The next entry is promoted and shown at once only when there
									// is no current entry or manager.a(current, 4) is false.
									if (current == null || !manager.a(current, 4)) {
										manager.c = null;
										com.google.android.material.snackbar.e.c queued = manager.d;
										if (queued != null) {
											manager.c = queued;
											manager.d = null;
											com.google.android.material.snackbar.e.b queuedCallback = queued.a.get();
											if (queuedCallback != null) {
												queuedCallback.a();
											}
											else {
												manager.c = null;
											}
										}
									}
								}
							}
							dialog.infoExpanded = true;
						}

						CustomMapView mapView = dialog.mapView;
						int carId = dialog.car.id;
						// These static route fields are shared and reset before every load, so
						// points from an earlier load are not mixed in.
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

				// Runs after either branch, so the background always matches the checked state.
				int resId = dialog.tbShowRoute.isChecked() ? 2131230828 : 2131230829;
				Drawable line = dialog.p().getDrawable(resId);
				dialog.tbShowRoute.setBackground(line);
		}

	}
}
