package lt.dalvovo.kuresi.dto;

import unnamed.JsonKey;

public class EventsResponseDTO {
    @JsonKey("status")
    public EventsResponseStatusDTO responseStatus;

    @JsonKey("dist")
    public double routeDistance;

    /**
     * One entry per route, each with its own stops and waypoints.
     */
    @JsonKey("routes")
    public EventsRouteDTO[] routeEvents;

    @JsonKey("carId")
    public int vehicleId;

    @JsonKey("carNR")
    public String vehicleStateNumber;

    /** Serialized name for the "responseStatus" field. Value is "status". */
    private static final String SERIALIZED_NAME_STATUS = "status";

    /** Serialized name for the "routeDistance" field. Value is "dist". */
    private static final String SERIALIZED_NAME_ROUTE_DISTANCE = "dist";

    /** Serialized name for the "routeEvents" field. Value is "routes". */
    private static final String SERIALIZED_NAME_ROUTE_POINTS = "routes";

    /** Serialized name for the "vehicleId" field. Value is "carId". */
    private static final String SERIALIZED_NAME_VEHICLE_ID = "carId";

    /** Serialized name for the "vehicleStateNumber" field. Value is "carNR". */
    private static final String SERIALIZED_NAME_VEHICLE_STATE_NUMBER = "carNR";
}
