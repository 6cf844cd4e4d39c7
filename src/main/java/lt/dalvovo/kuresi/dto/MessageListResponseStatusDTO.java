package lt.dalvovo.kuresi.dto;

import unnamed.JsonKey;

/**
 * Message list status; the text arrives under "msg", as in the login status.
 */
public class MessageListResponseStatusDTO {
    @JsonKey("code")
    public int code;

    @JsonKey("msg")
    public String message;

    /** Serialized name for the "code" field. Value is "code". */
    private static final String SERIALIZED_NAME_CODE = "code";

    /** Serialized name for the "message" field. Value is "msg". */
    private static final String SERIALIZED_NAME_MESSAGE = "msg";
}
