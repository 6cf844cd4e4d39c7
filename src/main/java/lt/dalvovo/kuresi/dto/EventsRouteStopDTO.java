package lt.dalvovo.kuresi.dto;

import unnamed.JsonKey;

/**
 * A single stop. Times stay as strings here; CarStop reads the same from, to, time, lat and lon
 * keys and parses from/to as "yyyy-MM-dd HH:mm:ss".
 */
public class EventsRouteStopDTO {
    @JsonKey("from")
    public String startDateTime;

    @JsonKey("to")
    public String endDateTime;

    @JsonKey("time")
    public String duration;

    @JsonKey("lat")
    public double latitude;

    @JsonKey("lon")
    public double longitude;

    /**
     * Three separate odometer readings kept as received; none is derived from another.
     */
    @JsonKey("odo")
    public int odometer;

    @JsonKey("odoFMS")
    public int odometerFms;

    @JsonKey("odoVirt")
    public int odometerVirt;

    @JsonKey("loc")
    public String location;

    /** Serialized name for the "startDateTime" field. Value is "from". */
    private static final String SERIALIZED_NAME_START_DATE = "from";

    /** Serialized name for the "endDateTime" field. Value is "to". */
    private static final String SERIALIZED_NAME_END_DATE = "to";

    /** Serialized name for the "duration" field. Value is "time". */
    private static final String SERIALIZED_NAME_DURATION = "time";

    /** Serialized name for the "latitude" field. Value is "lat". */
    private static final String SERIALIZED_NAME_LATITUDE = "lat";

    /** Serialized name for the "longitude" field. Value is "lon". */
    private static final String SERIALIZED_NAME_LONGITUDE = "lon";

    /** Serialized name for the "odometer" field. Value is "odo". */
    private static final String SERIALIZED_NAME_ODOMETER_1 = "odo";

    /** Serialized name for the "odometerFms" field. Value is "odoFMS". */
    private static final String SERIALIZED_NAME_ODOMETER_FMS = "odoFMS";

    /** Serialized name for the "odometerVirt" field. Value is "odoVirt". */
    private static final String SERIALIZED_NAME_ODOMETER_VIRT = "odoVirt";

    /** Serialized name for the "location" field. Value is "loc". */
    private static final String SERIALIZED_NAME_LOCATION = "loc";
}
