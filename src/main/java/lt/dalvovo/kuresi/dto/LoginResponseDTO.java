package lt.dalvovo.kuresi.dto;

import unnamed.JsonKey;

/**
 * Login response: a status block plus a body with permissions and trial data.
 */
public class LoginResponseDTO {
    @JsonKey("status")
    public LoginStatusDTO status;

    @JsonKey("body")
    public LoginBodyDTO body;

    /** Serialized name for the "status" field. Value is "status". */
    private static final String SERIALIZED_NAME_STATUS = "status";

    /** Serialized name for the "body" field. Value is "body". */
    private static final String SERIALIZED_NAME_BODY = "body";
}
