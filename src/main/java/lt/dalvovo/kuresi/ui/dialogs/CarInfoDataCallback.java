package lt.dalvovo.kuresi.ui.dialogs;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lt.dalvovo.kuresi.ui.map_page.CustomMapView;

import org.osmdroid.util.GeoPoint;

import unnamed.MapEvent;
import unnamed.RouteCallback;
import unnamed.TimeFormatter;
import unnamed.VehicleGroup;

/**
 * Copies the freshly loaded record of the dialog's car into its info rows, title and map marker.
 */
public final class CarInfoDataCallback implements RouteCallback, CustomMapView.RouteLoadTask.CarRouteListener
{
	public final Object dialog;

	public CarInfoDataCallback(Object dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onRouteLoaded(Object result)
	{
		CarInfoDialog infoDialog = (CarInfoDialog) dialog;
		List<VehicleGroup> groups = (List<VehicleGroup>) result;

		// Only the first event whose id equals the current car's id is applied. If the dialog has
		// no car, every group is skipped and nothing changes.
		groupLoop:
		for (VehicleGroup group : groups) {
			for (MapEvent event : group.cars) {
				if (infoDialog.car == null) {
					continue groupLoop;
				}

				if (infoDialog.car.id != event.id) {
					continue;
				}

				// Replaces the dialog's car so later reads see the loaded values.
				infoDialog.car = event;
				String name = event.name;
				// Null text fields are shown as empty strings throughout.
				infoDialog.setCarInfoRow(0, name == null ? "" : name);
				String vin = event.vin;
				infoDialog.setCarInfoRow(1, vin == null ? "" : vin);
				String manufacturer = event.manufacturer;
				infoDialog.setCarInfoRow(2, manufacturer == null ? "" : manufacturer);
				String plateNumber = event.plateNumber;
				infoDialog.setCarInfoRow(3, plateNumber == null ? "" : plateNumber);
				GeoPoint position = event.position;
				if (position != null) {
					infoDialog.setCarInfoRow(4, position.c + " " + position.b);
				}

				Locale locale = Locale.ENGLISH;
				long eventTime = event.eventTime;
				// Times are in seconds, so they are multiplied to milliseconds (60 s becomes 60000
				// ms). They are formatted in English in the device time zone.
				infoDialog.setCarInfoRow(5, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale).format(new Date(eventTime * 1000L)));
				infoDialog.setCarInfoRow(6, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale).format(new Date(event.updateTime * 1000L)));
				infoDialog.setCarInfoRow(7, String.valueOf(event.status));
				infoDialog.setCarInfoRow(8, infoDialog.t(2131689580, event.speed));
				infoDialog.setCarInfoRow(9, infoDialog.t(2131689579, event.maxSpeed));
				infoDialog.setCarInfoRow(10, String.valueOf(event.satellites));
				infoDialog.setCarInfoRow(11, infoDialog.t(2131689689, event.voltage));

				List<Boolean> inputStates = event.inputStates;
				// A non-empty list must hold at least four entries. Null entries are shown as
				// false.
				if (inputStates != null && !inputStates.isEmpty()) {
					Boolean state = inputStates.get(0);
					infoDialog.setCarInfoRow(12, String.valueOf(state == null ? Boolean.FALSE : state));
					state = inputStates.get(1);
					infoDialog.setCarInfoRow(13, String.valueOf(state == null ? Boolean.FALSE : state));
					state = inputStates.get(2);
					infoDialog.setCarInfoRow(14, String.valueOf(state == null ? Boolean.FALSE : state));
					state = inputStates.get(3);
					infoDialog.setCarInfoRow(15, String.valueOf(state == null ? Boolean.FALSE : state));
				}

				String description = event.description;
				infoDialog.setCarInfoRow(16, description == null ? "" : description);
				String remarks = event.remarks;
				infoDialog.setCarInfoRow(17, remarks == null ? "" : remarks);
				infoDialog.setCarInfoRow(18, infoDialog.t(2131689585, event.mileage));
				infoDialog.setCarInfoRow(19, String.valueOf(event.counterValue));
				infoDialog.setCarInfoRow(20, String.valueOf(event.sensorValue));
				String comment = event.comment;
				infoDialog.setCarInfoRow(21, comment == null ? "" : comment);

				String timestamp = TimeFormatter.format(eventTime);
				infoDialog.tvEventTimestamp.setText(infoDialog.t(2131689668, timestamp));
				TextView tvDriverName = infoDialog.tvDriverName;
				String driverName = event.driverName == null ? "" : event.driverName;
				tvDriverName.setText(infoDialog.t(2131689548, new Object[]{driverName}));
				// The driver row is hidden when the name is empty or only whitespace.
				infoDialog.tvDriverName.setVisibility(!driverName.trim().isEmpty() ? 0 : 8);
				String address = event.address;
				infoDialog.tvLocation.setText(address == null ? "" : address);
				infoDialog.tvLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(event.iconRes, 0, 0, 0);
				infoDialog.tvTitle.setText(name == null ? "" : name);
				infoDialog.mapView.setCarPosition(event);
				// Stops both loops after the first match.
				break groupLoop;
			}
		}
	}
}
