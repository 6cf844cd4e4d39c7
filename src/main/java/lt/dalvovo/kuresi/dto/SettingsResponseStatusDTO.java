package lt.dalvovo.kuresi.dto;

import unnamed.JsonKey;

/**
 * Settings status; its text comes under "message", not "msg".
 */
public class SettingsResponseStatusDTO {
    @JsonKey("code")
    public int code;

    @JsonKey("message")
    public String message;

    /** Serialized name for the "code" field. Value is "code". */
    private static final String SERIALIZED_NAME_CODE = "code";

    /** Serialized name for the "message" field. Value is "message". */
    private static final String SERIALIZED_NAME_MESSAGE = "message";
}
