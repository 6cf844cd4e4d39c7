/*
 * Holds the car list, grouped, for the screen, and turns raw vehicle data into display entries.
 * The LiveData starts as an empty list, and the constructor immediately hands this model to a
 * MultiTaskRunnable on a background thread. buildCar is static: it merges structure data, realtime
 * data, the optional group and a JSON array of distances into one MapEvent. It derives the status,
 * the colour, the battery and flag icons, and the remaining distance. getAllCars reads the current
 * LiveData value and flattens every group into one list.
 */
package lt.dalvovo.kuresi.ui.car_page;

import android.app.Application;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import lt.dalvovo.kuresi.ETApp;
import lt.dalvovo.kuresi.R;
import lt.dalvovo.kuresi.dto.RealtimeVehicleDTO;
import lt.dalvovo.kuresi.dto.StructureResponseCarDTO;
import lt.dalvovo.kuresi.dto.StructureResponseGroupDTO;

import org.osmdroid.util.GeoPoint;

import com.google.gson.JsonObject;
import unnamed.MapEvent;
import unnamed.CarGroup;
import unnamed.CarStatus;
import unnamed.MultiTaskRunnable;
import androidx.lifecycle.MutableLiveData;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import androidx.lifecycle.AndroidViewModel;

public final class CarListViewModel extends AndroidViewModel {

    /**
     * Each element is a group whose cars list holds MapEvent entries, which getAllCars flattens.
     */
    public final MutableLiveData<List<CarGroup>> cars;
    public boolean loading;

    public CarListViewModel(Application application) {
        super(application);
        cars = new MutableLiveData<>();
        // Seeding an empty list lets observers that attach before the first load receive a list
        // rather than null.
        cars.setValue(new ArrayList<>());
        // Runs on AsyncTask's shared executor, so the constructor returns without waiting for that
        // work.
        AsyncTask.execute(new MultiTaskRunnable(this, 5, null));
    }

    /**
     * car, vehicle and poi must be non-null, but group may be null, in which case the entry gets a
     * null group name.
     */
    public static MapEvent buildCar(StructureResponseCarDTO car, RealtimeVehicleDTO vehicle,
                                    StructureResponseGroupDTO group, JsonArray poi) {
        // The checks run in order, so a missing readable location outranks stale data, and stale
        // data outranks ignition. With ignition on, a speed of 6 gives DRIVING, while 5 gives
        // WITH_IGNITION because the test is strictly greater.
        CarStatus status;
        if (vehicle.locationReadable == null) {
            status = CarStatus.NO_POSITION;
        } else if (vehicle.locationIsOutdated() || vehicle.dataIsOutdated(Calendar.getInstance())) {
            status = CarStatus.NO_GSM;
        } else if (vehicle.ignition == 1) {
            status = vehicle.speed > 5 ? CarStatus.DRIVING : CarStatus.WITH_IGNITION;
        } else {
            status = CarStatus.NO_IGNITION;
        }

        // The four axle readings are summed into the single weight passed to the entry.
        int axleWeight = vehicle.axleWeight1 + vehicle.axleWeight2 + vehicle.axleWeight3 + vehicle.axleWeight4;

        // Each state counts as on only when it equals exactly 1.
        Boolean[] states = {vehicle.state1 == 1, vehicle.state2 == 1, vehicle.state3 == 1, vehicle.state4 == 1};
        // The values are copied into an ArrayList because Arrays.asList returns a fixed-size view.
        List<Boolean> stateFlags = new ArrayList(Arrays.asList(states));

        int batteryIcon = R.drawable.ic_battery_ok;
        // A voltage of 0 is treated as no reading and keeps the OK icon. For example, 12.6 gives
        // the low icon, while 14.9 stays OK.
        if (vehicle.accumulatorVoltage != 0F && vehicle.accumulatorVoltage < 14.9) {
            batteryIcon = R.drawable.ic_battery_low;
        }

        int color;
        // The colour follows the same staleness and ignition order as the status but skips the
        // readable-location check, so an entry can have NO_POSITION status with a green or orange
        // colour.
        if (vehicle.locationIsOutdated() || vehicle.dataIsOutdated(Calendar.getInstance())) {
            color = ETApp.instance.getResources().getColor(R.color.pink);
        } else if (vehicle.ignition == 1) {
            if (vehicle.speed > 5) {
                color = ETApp.instance.getResources().getColor(R.color.lightGreen);
            } else {
                color = ETApp.instance.getResources().getColor(R.color.limeGreen);
            }
        } else {
            color = ETApp.instance.getResources().getColor(R.color.orange);
        }

        // The country is the text before the first comma, with no trimming, so "Poland, Warsaw"
        // yields "Poland". A null location matches no case below.
        String country = vehicle.locationReadable == null ? "" : vehicle.locationReadable.split(",")[0];
        int flagIcon = R.drawable.flag_unknown;
        // Matching is exact and case-sensitive. Some names share a flag (Czechia, Réunion,
        // Svalbard), and any name not listed keeps flag_unknown.
        switch (country) {
            case "Latvia":
                flagIcon = R.drawable.flag_latvia;
                break;
            case "Bosnia and Herzegovina":
                flagIcon = R.drawable.flag_bosnia_and_herzegovina;
                break;
            case "Poland":
                flagIcon = R.drawable.flag_poland;
                break;
            case "Serbia":
                flagIcon = R.drawable.flag_serbia;
                break;
            case "Sweden":
                flagIcon = R.drawable.flag_sweden;
                break;
            case "Luxembourg":
                flagIcon = R.drawable.flag_luxembourg;
                break;
            case "United Kingdom":
                flagIcon = R.drawable.flag_united_kingdom;
                break;
            case "Croatia":
                flagIcon = R.drawable.flag_croatia;
                break;
            case "Hungary":
                flagIcon = R.drawable.flag_hungary;
                break;
            case "Romania":
                flagIcon = R.drawable.flag_romania;
                break;
            case "Denmark":
                flagIcon = R.drawable.flag_denmark;
                break;
            case "Slovenia":
                flagIcon = R.drawable.flag_slovenia;
                break;
            case "Slovakia":
                flagIcon = R.drawable.flag_slovakia;
                break;
            case "Iceland":
                flagIcon = R.drawable.flag_iceland;
                break;
            case "Netherlands":
                flagIcon = R.drawable.flag_netherlands;
                break;
            case "Czech Republic":
            case "Czechia":
                flagIcon = R.drawable.flag_czech_republic;
                break;
            case "Ireland":
                flagIcon = R.drawable.flag_ireland;
                break;
            case "Italy":
                flagIcon = R.drawable.flag_italy;
                break;
            case "Malta":
                flagIcon = R.drawable.flag_malta;
                break;
            case "Spain":
                flagIcon = R.drawable.flag_spain;
                break;
            case "Estonia":
                flagIcon = R.drawable.flag_estonia;
                break;
            case "Montenegro":
                flagIcon = R.drawable.flag_montenegro;
                break;
            case "Macedonia":
                flagIcon = R.drawable.flag_macedonia;
                break;
            case "Bouvet Island":
            case "Svalbard and Jan Mayen":
                flagIcon = R.drawable.flag_norway;
                break;
            case "Liechtenstein":
                flagIcon = R.drawable.flag_liechtenstein;
                break;
            case "Albania":
                flagIcon = R.drawable.flag_albania;
                break;
            case "Portugal":
                flagIcon = R.drawable.flag_portugal;
                break;
            case "Andorra":
                flagIcon = R.drawable.flag_andorra;
                break;
            case "Finland":
                flagIcon = R.drawable.flag_finland;
                break;
            case "Austria":
                flagIcon = R.drawable.flag_austria;
                break;
            case "Ukraine":
                flagIcon = R.drawable.flag_ukraine;
                break;
            case "Lithuania":
                flagIcon = R.drawable.flag_lithuania;
                break;
            case "Belarus":
                flagIcon = R.drawable.flag_belarus;
                break;
            case "Belgium":
                flagIcon = R.drawable.flag_belgium;
                break;
            case "Georgia":
                flagIcon = R.drawable.flag_georgia;
                break;
            case "Germany":
                flagIcon = R.drawable.flag_germany;
                break;
            case "Cyprus":
                flagIcon = R.drawable.flag_cyprus;
                break;
            case "France":
            case "Reunion":
            case "R\u00e9union":
                flagIcon = R.drawable.flag_france;
                break;
            case "Greece":
                flagIcon = R.drawable.flag_greece;
                break;
            case "Russia":
                flagIcon = R.drawable.flag_russia;
                break;
            case "Bulgaria":
                flagIcon = R.drawable.flag_bulgaria;
                break;
            case "Turkey":
                flagIcon = R.drawable.flag_turkey;
                break;
            case "Monaco":
                flagIcon = R.drawable.flag_monaco;
                break;
            case "Norway":
                flagIcon = R.drawable.flag_norway;
                break;
            case "Switzerland":
                flagIcon = R.drawable.flag_switzerland;
                break;
            case "Moldova":
                flagIcon = R.drawable.flag_moldova;
                break;

        }

        // The bearing index is multiplied by 45, so an index of 2 becomes 90. The timestamps,
        // weights and temperatures are passed through unchanged.
        MapEvent entry = new MapEvent(car.stateNumber, car.carId, stateFlags, vehicle.locationReadable,
                vehicle.eventTimestamp, vehicle.locationTimestamp, batteryIcon, color, flagIcon, vehicle.speed, vehicle.odometer,
                vehicle.fuelLevel, vehicle.getDriverName(RealtimeVehicleDTO.DRIVER_NAME_BOTH), vehicle.notes, car.groupId, status,
                vehicle.ignition == 1, vehicle.satellites, vehicle.accumulatorVoltage, axleWeight, vehicle.trailerWeight,
                vehicle.temperature1, vehicle.temperature2, vehicle.nickname, vehicle.driverName0, vehicle.driverName2,
                new GeoPoint(vehicle.latitude, vehicle.longitude), vehicle.bearingID * 45, group == null ? null : group.name);

        // Every element must be an object with "number" and "distance" keys. When several numbers
        // match this entry, the last one's distance is kept.
        for (JsonElement element : poi) {
            JsonObject jsonObject = element.getAsJsonObject();

            if (entry.stateNumber.equals(jsonObject.get("number").getAsString())) {
                entry.distanceLeft = jsonObject.get("distance").getAsDouble();
            }
        }

        return entry;
    }

    /**
     * Builds a new list in group order, so changing it does not touch the LiveData value.
     */
    public ArrayList<MapEvent> getAllCars(){
         ArrayList<MapEvent> list = new ArrayList<>();

         // No value yet counts as no groups
         List<CarGroup> groups = this.cars.getValue();
         if (groups == null) {
             return list;
         }

         for (CarGroup group : groups) {
             list.addAll(group.cars);
         }

         return list;
    }

    public interface Marker {
    }

}
