package lt.dalvovo.kuresi.dto;

import unnamed.JsonKey;

/**
 * One message. status holds a Status code and type holds a Type code.
 */
public class MessageResponseDTO {
    /**
     * Codes come in ranges: 0–2 while sending, 10–12 for text, 31–33 for routes. INCOMING_MESSAGE
     * uses 128, the same value as in Type.
     */
    public class Status {
        public static final int NOT_YET_SENT = 0;
        public static final int SENDING = 1;
        public static final int SENDING_RETRY = 2;
        public static final int SENDING_STOPPED = 10;
        public static final int SENT_TEXT = 11;
        public static final int READ_TEXT = 12;
        public static final int SENT_ROUTE = 31;
        public static final int READ_ROUTE = 32;
        public static final int NAVIGATING_ROUTE = 33;
        public static final int INCOMING_MESSAGE = 128;
    }

    /**
     * Type codes. 128 marks an incoming message, matching Status.INCOMING_MESSAGE.
     */
    public class Type {
        public static final int TEXT_MESSAGE = 1;
        public static final int TEXT_MESSAGE_WITH_PREDEFINED_ANSWERS = 2;
        public static final int TEXT_MESSAGE_WITH_DESTINATION_COORDS = 11;
        public static final int ROUTE = 12;
        public static final int FILE = 51;
        public static final int FILE_WITH_COMMENT = 52;
        public static final int INCOMING_MESSAGE = 128;
    }

    @JsonKey("id")
    public int messageId;

    /**
     * Read from "carid", so this is a vehicle id.
     */
    @JsonKey("carid")
    public int recipientId;

    @JsonKey("dt")
    public String dateText;

    @JsonKey("type")
    public int type;

    @JsonKey("st")
    public int status;

    /**
     * Comes from its own key "r", separate from the READ_ status codes.
     */
    @JsonKey("r")
    public boolean isRead;

    @JsonKey("txt")
    public String text;

    @JsonKey("gfid")
    public int attachmentId;

    /** Serialized name for the "messageId" field. Value is "id". */
    private static final String SERIALIZED_NAME_MESSAGE_ID = "id";

    /** Serialized name for the "recipientId" field. Value is "carid". */
    private static final String SERIALIZED_NAME_ID = "carid";

    /** Serialized name for the "dateText" field. Value is "dt". */
    private static final String SERIALIZED_NAME_DATE = "dt";

    /** Serialized name for the "type" field. Value is "type". */
    private static final String SERIALIZED_NAME_TYPE = "type";

    /** Serialized name for the "status" field. Value is "st". */
    private static final String SERIALIZED_NAME_STATUS = "st";

    /** Serialized name for the "isRead" field. Value is "r". */
    private static final String SERIALIZED_NAME_IS_READ = "r";

    /** Serialized name for the "text" field. Value is "txt". */
    private static final String SERIALIZED_NAME_TEXT = "txt";

    /** Serialized name for the "attachmentId" field. Value is "gfid". */
    private static final String SERIALIZED_NAME_ATTACHMENT_ID = "gfid";
}
