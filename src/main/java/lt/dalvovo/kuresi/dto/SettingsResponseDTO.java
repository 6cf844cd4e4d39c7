package lt.dalvovo.kuresi.dto;

import unnamed.JsonKey;

/**
 * Settings response: a status block plus a body with the user id, address and vehicles.
 */
public class SettingsResponseDTO {
    @JsonKey("status")
    public SettingsResponseStatusDTO status;

    @JsonKey("body")
    public SettingsResponseBodyDTO body;

    /** Serialized name for the "status" field. Value is "status". */
    private static final String SERIALIZED_NAME_STATUS = "status";

    /** Serialized name for the "body" field. Value is "body". */
    private static final String SERIALIZED_NAME_BODY = "body";
}
