package lt.dalvovo.kuresi.dto;

import java.io.Serializable;
import java.util.Calendar;

import unnamed.HttpClientHolder;
import unnamed.JsonKey;

/**
 * Live state of one vehicle. Every field is a primitive or a String, as Serializable requires.
 */
public class RealtimeVehicleDTO implements Serializable {
    /**
     * Modes for getDriverName. 0–2 pick one name field, BOTH joins every present name, and ANY
     * returns the first present one.
     */
    public final static int DRIVER_NAME_0 = 0;
    public final static int DRIVER_NAME_1 = 1;
    public final static int DRIVER_NAME_2 = 2;
    public final static int DRIVER_NAME_BOTH = -2;
    public final static int DRIVER_NAME_ANY = -1;

    /**
     * Used in locationIsOutdated on the gap between two timestamp fields, in their own unit; no
     * current clock is read.
     */
    private final static int TIMEOUT_LOCATION_UPDATE = 4200000;
    /**
     * Seconds: dataIsOutdated compares it with a value in seconds, so 15000 is 4 h 10 min.
     */
    private final static int TIMEOUT_DATA_UPDATE = 15000;

    @JsonKey("id")
    public int id;

    @JsonKey("lat")
    public double latitude;

    @JsonKey("lon")
    public double longitude;

    @JsonKey("location")
    public String locationReadable;

    @JsonKey("nick")
    public String nickname;

    @JsonKey("number")
    public String stateNumber;

    @JsonKey("country")
    public String country;

    @JsonKey("time")
    public long timestampUnix;

    @JsonKey("ts")
    public String timestampReadable;

    /**
     * dataIsOutdated compares this against the current time in seconds.
     */
    @JsonKey("rectime")
    public long eventTimestamp;

    @JsonKey("loctime")
    public long locationTimestamp;

    @JsonKey("speed")
    public int speed;

    @JsonKey("ign")
    public int ignition;

    @JsonKey("bearingID")
    public int bearingID;

    @JsonKey("sats")
    public int satellites;

    @JsonKey("odo")
    public int odometer;

    @JsonKey("acum")
    public float accumulatorVoltage;

    @JsonKey("fuel")
    public int fuelLevel;

    @JsonKey("T1")
    public String temperature1;

    @JsonKey("T2")
    public String temperature2;

    @JsonKey("b1")
    public int state1;

    @JsonKey("b2")
    public int state2;

    @JsonKey("b3")
    public int state3;

    @JsonKey("b4")
    public int state4;

    @JsonKey("TW")
    public int trailerWeight;

    @JsonKey("AW1")
    public int axleWeight1;

    @JsonKey("AW2")
    public int axleWeight2;

    @JsonKey("AW3")
    public int axleWeight3;

    @JsonKey("AW4")
    public int axleWeight4;

    @JsonKey("driverName")
    public String driverName0;

    @JsonKey("dddDr1Name")
    public String driverName1;

    @JsonKey("dddDr2Name")
    public String driverName2;

    @JsonKey("notes")
    public String notes;

    /** Serialized name for the "id" field. Value is "id". */
    private static final String SERIALIZED_NAME_VEHICLE_ID = "id";

    /** Serialized name for the "latitude" field. Value is "lat". */
    private static final String SERIALIZED_NAME_LATITUDE = "lat";

    /** Serialized name for the "longitude" field. Value is "lon". */
    private static final String SERIALIZED_NAME_LONGITUDE = "lon";

    /** Serialized name for the "locationReadable" field. Value is "location". */
    private static final String SERIALIZED_NAME_LOCATION_READABLE = "location";

    /** Serialized name for the "nickname" field. Value is "nick". */
    private static final String SERIALIZED_NAME_NICKNAME = "nick";

    /** Serialized name for the "stateNumber" field. Value is "number". */
    private static final String SERIALIZED_NAME_STATE_NUMBER = "number";

    /** Serialized name for the "country" field. Value is "country". */
    private static final String SERIALIZED_NAME_COUNTRY = "country";

    /** Serialized name for the "timestampUnix" field. Value is "time". */
    private static final String SERIALIZED_NAME_TIMESTAMP_UNIX = "time";

    /** Serialized name for the "timestampReadable" field. Value is "ts". */
    private static final String SERIALIZED_NAME_TIMESTAMP_READABLE = "ts";

    /** Serialized name for the "eventTimestamp" field. Value is "rectime". */
    private static final String SERIALIZED_NAME_EVENT_TIME = "rectime";

    /** Serialized name for the "locationTimestamp" field. Value is "loctime". */
    private static final String SERIALIZED_NAME_LOCATION_TIME = "loctime";

    /** Serialized name for the "speed" field. Value is "speed". */
    private static final String SERIALIZED_NAME_SPEED = "speed";

    /** Serialized name for the "ignition" field. Value is "ign". */
    private static final String SERIALIZED_NAME_IGNITION = "ign";

    /** Serialized name for the "bearingID" field. Value is "bearingID". */
    private static final String SERIALIZED_NAME_BEARING = "bearingID";

    /** Serialized name for the "satellites" field. Value is "sats". */
    private static final String SERIALIZED_NAME_SATS = "sats";

    /** Serialized name for the "odometer" field. Value is "odo". */
    private static final String SERIALIZED_NAME_ODOMETER = "odo";

    /** Serialized name for the "accumulatorVoltage" field. Value is "acum". */
    private static final String SERIALIZED_NAME_ACCUM = "acum";

    /** Serialized name for the "fuelLevel" field. Value is "fuel". */
    private static final String SERIALIZED_NAME_FUEL_AMOUNT = "fuel";

    /** Serialized name for the "temperature1" field. Value is "T1". */
    private static final String SERIALIZED_NAME_TEMP_1 = "T1";

    /** Serialized name for the "temperature2" field. Value is "T2". */
    private static final String SERIALIZED_NAME_TEMP_2 = "T2";

    /** Serialized name for the "state1" field. Value is "b1". */
    private static final String SERIALIZED_NAME_STATE_1 = "b1";

    /** Serialized name for the "state2" field. Value is "b2". */
    private static final String SERIALIZED_NAME_STATE_2 = "b2";

    /** Serialized name for the "state3" field. Value is "b3". */
    private static final String SERIALIZED_NAME_STATE_3 = "b3";

    /** Serialized name for the "state4" field. Value is "b4". */
    private static final String SERIALIZED_NAME_STATE_4 = "b4";

    /** Serialized name for the "trailerWeight" field. Value is "TW". */
    private static final String SERIALIZED_NAME_TRAILER_WEIGHT = "TW";

    /** Serialized name for the "axleWeight1" field. Value is "AW1". */
    private static final String SERIALIZED_NAME_AXLE_WEIGHT_1 = "AW1";

    /** Serialized name for the "axleWeight2" field. Value is "AW2". */
    private static final String SERIALIZED_NAME_AXLE_WEIGHT_2 = "AW2";

    /** Serialized name for the "axleWeight3" field. Value is "AW3". */
    private static final String SERIALIZED_NAME_AXLE_WEIGHT_3 = "AW3";

    /** Serialized name for the "axleWeight4" field. Value is "AW4". */
    private static final String SERIALIZED_NAME_AXLE_WEIGHT_4 = "AW4";

    /** Serialized name for the "driverName0" field. Value is "driverName". */
    private static final String SERIALIZED_NAME_DRIVER_NAME_0 = "driverName";

    /** Serialized name for the "driverName1" field. Value is "dddDr1Name". */
    private static final String SERIALIZED_NAME_DRIVER_NAME_1 = "dddDr1Name";

    /** Serialized name for the "driverName2" field. Value is "dddDr2Name". */
    private static final String SERIALIZED_NAME_DRIVER_NAME_2 = "dddDr2Name";

    /** Serialized name for the "notes" field. Value is "notes". */
    private static final String SERIALIZED_NAME_NOTES = "notes";

    /**
     * True when the event time is more than 15000 s behind now. Now is converted to seconds and
     * shifted by HttpClientHolder.hourOffset hours to match the server clock, e.g. an offset of 2
     * adds 7200 s.
     */
    public boolean dataIsOutdated(Calendar calendar) {
        long currentTimestamp = calendar.getTimeInMillis() / 1000;
        long currentAdjustedTimestamp = currentTimestamp + 3600 * HttpClientHolder.hourOffset;
        long offset = currentAdjustedTimestamp - eventTimestamp;
        return offset > TIMEOUT_DATA_UPDATE;
    }

    /**
     * Never returns null; returns "" when no name is found. BOTH joins non-null names with " | ",
     * e.g. null, "A", "B" gives "A | B"; an empty string still counts as present. ANY and any
     * unlisted mode take the first non-null of 0, 1, 2.
     */
    public String getDriverName(int mode) {
        String output;
        switch (mode) {
            case DRIVER_NAME_BOTH:
                output = null;
                if (driverName0 != null) output = driverName0;
                if (driverName1 != null) {
                    if (output != null) {
                        output = output + " | " + driverName1;
                    }
                    else {
                        output = driverName1;
                    }
                }
                if (driverName2 != null) {
                    if (output != null) {
                        output = output + " | " + driverName2;
                    }
                    else {
                        output = driverName2;
                    }
                }
                break;
            case DRIVER_NAME_0:
                output = driverName0;
                break;
            case DRIVER_NAME_1:
                output = driverName1;
                break;
            case DRIVER_NAME_2:
                output = driverName2;
                break;
            default:
                output = driverName0;
                if (output == null) output = driverName1;
                if (output == null) output = driverName2;
        }
        if (output == null) output = "";
        return output;
    }

    /**
     * True when the location fix is more than TIMEOUT_LOCATION_UPDATE older than the last event.
     * Both times come from the server record.
     */
    public boolean locationIsOutdated() {
        return locationTimestamp + TIMEOUT_LOCATION_UPDATE < eventTimestamp;
    }

    /**
     * A negative id is reported as corrupt; 0 counts as valid. The state number is added only when
     * present.
     */
    @Override
    public String toString() {
        String output;
        if (id >= 0) output = "Vehicle ID: " + id + ";";
        else output = "Vehicle data is corrupt.";
        if (stateNumber != null) output = output + " State number: " + stateNumber;
        return output;
    }
}
