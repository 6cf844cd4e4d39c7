/*
 * Serves two roles depending on what target holds. As a LiveData observer of car groups, it
 * refreshes an open CarInfoDialog with the latest data for its car. As a route listener, it hands
 * a loaded route to a CustomMapView. Each method casts target to the type it needs, so an instance
 * built with a map view must only receive routes, and one built with a dialog only group lists.
 */
package lt.dalvovo.kuresi.ui.dialogs;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lt.dalvovo.kuresi.R;
import lt.dalvovo.kuresi.dto.EventsResponseDTO;
import lt.dalvovo.kuresi.ui.map_page.CustomMapView;

import org.osmdroid.util.GeoPoint;

import unnamed.MapEvent;
import androidx.lifecycle.Observer;
import unnamed.FormatUtils;
import unnamed.CarGroup;

public final class CarInfoDataCallback implements Observer<List<CarGroup>>, CustomMapView.RouteLoadTask.CarRouteListener
{
	public final Object target;

	public CarInfoDataCallback(Object target)
	{
		this.target = target;
	}

	@Override
	public final void onChanged(List<CarGroup> groups)
	{
		CarInfoDialog infoDialog = (CarInfoDialog) target;

		// Scanning stops at the first event whose id matches the dialog's car; when the dialog has
		// no car every group is skipped and nothing changes.
		groupLoop:
		for (CarGroup group : groups) {
			for (MapEvent event : group.cars) {
				if (infoDialog.car == null) {
					continue groupLoop;
				}

				if (infoDialog.car.id != event.id) {
					continue;
				}

				// The matched event replaces the dialog's car, so later updates and the route
				// button use the newest record.
				infoDialog.car = event;
				String name = event.stateNumber;
				infoDialog.setCarInfoRow(0, name == null ? "" : name);
				String nickname = event.nickname;
				infoDialog.setCarInfoRow(1, nickname == null ? "" : nickname);
				String driver1 = event.driver1;
				infoDialog.setCarInfoRow(2, driver1 == null ? "" : driver1);
				String driver2 = event.driver2;
				infoDialog.setCarInfoRow(3, driver2 == null ? "" : driver2);
				GeoPoint position = event.location;
				if (position != null) {
					// Row 4 keeps its previous text when the event has no location.
					infoDialog.setCarInfoRow(4, position.getLatitude() + " " + position.getLongitude());
				}

				Locale locale = Locale.ENGLISH;
				long eventTime = event.eventTime;
				// Event and location times are in seconds and are multiplied by 1000 for Date,
				// e.g. 90 becomes 90000 ms; Locale.ENGLISH fixes the digits while the time zone is
				// the device default.
				infoDialog.setCarInfoRow(5, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale).format(new Date(eventTime * 1000L)));
				infoDialog.setCarInfoRow(6, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale).format(new Date(event.locationTime * 1000L)));
				infoDialog.setCarInfoRow(7, String.valueOf(event.status));
				infoDialog.setCarInfoRow(8, infoDialog.getString(R.string.km_h, event.speed));
				infoDialog.setCarInfoRow(9, infoDialog.getString(R.string.km, event.odometer));
				infoDialog.setCarInfoRow(10, String.valueOf(event.satellites));
				infoDialog.setCarInfoRow(11, infoDialog.getString(R.string.voltage, event.voltage));

				List<Boolean> inputStates = event.stateFlags;
				if (inputStates != null && !inputStates.isEmpty()) {
					// Rows 12 to 15 take the first four flags, with a null entry shown as false;
					// an absent or empty list leaves these rows unchanged.
					Boolean state = inputStates.get(0);
					infoDialog.setCarInfoRow(12, String.valueOf(state == null ? Boolean.FALSE : state));
					state = inputStates.get(1);
					infoDialog.setCarInfoRow(13, String.valueOf(state == null ? Boolean.FALSE : state));
					state = inputStates.get(2);
					infoDialog.setCarInfoRow(14, String.valueOf(state == null ? Boolean.FALSE : state));
					state = inputStates.get(3);
					infoDialog.setCarInfoRow(15, String.valueOf(state == null ? Boolean.FALSE : state));
				}

				String temperature1 = event.temperature1;
				infoDialog.setCarInfoRow(16, temperature1 == null ? "" : temperature1);
				String temperature2 = event.temperature2;
				infoDialog.setCarInfoRow(17, temperature2 == null ? "" : temperature2);
				infoDialog.setCarInfoRow(18, infoDialog.getString(R.string.liters, event.fuel));
				infoDialog.setCarInfoRow(19, String.valueOf(event.axleWeight));
				infoDialog.setCarInfoRow(20, String.valueOf(event.trailerWeight));
				String comment = event.note;
				infoDialog.setCarInfoRow(21, comment == null ? "" : comment);

				// The header text goes through FormatUtils on the same seconds value, separately
				// from the row 5 text.
				String timestamp = FormatUtils.formatTime(eventTime);
				infoDialog.tvEventTimestamp.setText(infoDialog.getString(R.string.updated, timestamp));
				String driverName = event.driverName == null ? "" : event.driverName;
				infoDialog.tvDriverName.setText(infoDialog.getString(R.string.driver, new Object[]{driverName}));
				// The driver line is hidden when the name is empty or whitespace only.
				infoDialog.tvDriverName.setVisibility(!driverName.trim().isEmpty() ? View.VISIBLE : View.GONE);
				String address = event.locationString;
				infoDialog.tvLocation.setText(address == null ? "" : address);
				infoDialog.tvLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(event.flagIcon, 0, 0, 0);
				infoDialog.tvTitle.setText(name == null ? "" : name);
				infoDialog.mapView.setCarPosition(event);
				break groupLoop;
			}
		}
	}

	/** Route listener: when this callback holds the map view, the loaded route is drawn on it. */
	@Override
	public final void onRouteLoaded(EventsResponseDTO result)
	{
		((CustomMapView) target).showRoute(result);
	}
}
