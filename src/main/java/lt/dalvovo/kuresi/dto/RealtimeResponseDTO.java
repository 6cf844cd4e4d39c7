package lt.dalvovo.kuresi.dto;

import unnamed.JsonKey;

public class RealtimeResponseDTO {
    @JsonKey("time")
    public long timestamp;

    @JsonKey("p")
    public RealtimeVehicleDTO[] vehicles;

    /** Serialized name for the "timestamp" field. Value is "time". */
    private static final String SERIALIZED_NAME_REQUEST_TIMESTAMP = "time";

    /** Serialized name for the "vehicles" field. Value is "p". */
    private static final String SERIALIZED_NAME_VEHICLE_ARRAY = "p";
}
