package lt.dalvovo.kuresi.dto;

import unnamed.JsonKey;

/**
 * Events status block; its text comes under "message", not "msg" as in the login status.
 */
public class EventsResponseStatusDTO {
    @JsonKey("code")
    public int responseCode;

    @JsonKey("message")
    public String responseMessage;

    /** Serialized name for the "responseCode" field. Value is "code". */
    private static final String SERIALIZED_NAME_RETURN_CODE = "code";

    /** Serialized name for the "responseMessage" field. Value is "message". */
    private static final String SERIALIZED_NAME_MESSAGE = "message";
}
