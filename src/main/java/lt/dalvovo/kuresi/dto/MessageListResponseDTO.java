package lt.dalvovo.kuresi.dto;

import unnamed.JsonKey;

/**
 * Message list; the array arrives under "data", one MessageResponseDTO per element.
 */
public class MessageListResponseDTO {
    @JsonKey("status")
    public MessageListResponseStatusDTO responseStatus;

    @JsonKey("data")
    public MessageResponseDTO[] messageArray;

    /** Serialized name for the "responseStatus" field. Value is "status". */
    private static final String SERIALIZED_NAME_STATUS = "status";

    /** Serialized name for the "messageArray" field. Value is "data". */
    private static final String SERIALIZED_NAME_MESSAGE_ARRAY = "data";
}
