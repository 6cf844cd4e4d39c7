package lt.dalvovo.kuresi.dto;

import unnamed.JsonKey;

/**
 * Settings body. The "cars" array reuses RealtimeVehicleDTO, so the same key mapping applies.
 */
public class SettingsResponseBodyDTO {
    @JsonKey("ip")
    public String ipAddress;

    @JsonKey("userId")
    public int userId;

    @JsonKey("cars")
    public RealtimeVehicleDTO[] vehicleDTOs;

    /** Serialized name for the "ipAddress" field. Value is "ip". */
    private static final String SERIALIZED_NAME_IP_ADDRESS = "ip";

    /** Serialized name for the "userId" field. Value is "userId". */
    private static final String SERIALIZED_NAME_USER_ID = "userId";

    /** Serialized name for the "vehicleDTOs" field. Value is "cars". */
    private static final String SERIALIZED_NAME_VEHICLE_ARRAY = "cars";
}
