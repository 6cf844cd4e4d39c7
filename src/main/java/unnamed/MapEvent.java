/*
 * Holds one car's data as plain mutable fields filled through the long constructor, while the copy
 * constructor duplicates an entry. The view-state fields groupHeader, detailsVisible and
 * distanceLeft are not constructor arguments: they start as false, false and 0.0, and only the
 * copy constructor carries them over.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;

// One car of the list and the map, built from the server's structure and realtime records.
public class MapEvent {

    public String stateNumber;
    public int id;
    /**
     * May be null; the copy constructor keeps null as null rather than making an empty list.
     */
    public List<Boolean> stateFlags;
    public String locationString;
    public long eventTime;
    public long locationTime;
    public int statusIcon;
    public int statusColor;
    public int flagIcon;
    public int speed;
    public int odometer;
    public int fuel;
    public String driverName;
    public String note;
    public int groupId;
    public CarStatus status;
    public boolean ignition;
    public int satellites;
    public float voltage;
    public int axleWeight;
    public int trailerWeight;
    public String temperature1;
    public String temperature2;
    public String nickname;
    public String driver1;
    public String driver2;
    public GeoPoint location;
    public int bearing;
    public String groupName;
    public boolean groupHeader;
    public boolean detailsVisible;
    public double distanceLeft;

    /**
     * Arguments are stored as given, with no copying or checks, so lists and points passed in stay
     * shared with the caller.
     */
    public MapEvent(String stateNumber, int id, List<Boolean> stateFlags, String locationString, long eventTime,
                    long locationTime, int statusIcon, int statusColor, int flagIcon, int speed, int odometer, int fuel,
                    String driverName, String note, int groupId, CarStatus status, boolean ignition, int satellites,
                    float voltage, int axleWeight, int trailerWeight, String temperature1, String temperature2,
                    String nickname, String driver1, String driver2, GeoPoint location, int bearing, String groupName) {
        this.stateNumber = stateNumber;
        this.id = id;
        this.stateFlags = stateFlags;
        this.locationString = locationString;
        this.eventTime = eventTime;
        this.locationTime = locationTime;
        this.statusIcon = statusIcon;
        this.statusColor = statusColor;
        this.flagIcon = flagIcon;
        this.speed = speed;
        this.odometer = odometer;
        this.fuel = fuel;
        this.driverName = driverName;
        this.note = note;
        this.groupId = groupId;
        this.status = status;
        this.ignition = ignition;
        this.satellites = satellites;
        this.voltage = voltage;
        this.axleWeight = axleWeight;
        this.trailerWeight = trailerWeight;
        this.temperature1 = temperature1;
        this.temperature2 = temperature2;
        this.nickname = nickname;
        this.driver1 = driver1;
        this.driver2 = driver2;
        this.location = location;
        this.bearing = bearing;
        this.groupName = groupName;
    }

    public MapEvent(MapEvent o) {
        // stateFlags is copied into a new list so changing one entry's flags leaves the other
        // alone; location and the strings are shared references, so a GeoPoint changed in place
        // shows in both entries.
        this(o.stateNumber, o.id, o.stateFlags == null ? null : new ArrayList<>(o.stateFlags), o.locationString,
                o.eventTime, o.locationTime, o.statusIcon, o.statusColor, o.flagIcon, o.speed, o.odometer, o.fuel,
                o.driverName, o.note, o.groupId, o.status, o.ignition, o.satellites, o.voltage, o.axleWeight,
                o.trailerWeight, o.temperature1, o.temperature2, o.nickname, o.driver1, o.driver2, o.location,
                o.bearing, o.groupName);
        // These three are set after the delegated constructor because it has no parameters for
        // them; without these lines a copy would reset them to false and 0.
        this.groupHeader = o.groupHeader;
        this.detailsVisible = o.detailsVisible;
        this.distanceLeft = o.distanceLeft;
    }
}
