package lt.dalvovo.kuresi.dto;

import unnamed.JsonKey;

/**
 * Permission flags from login. The three chat flags map to keys starting with "garmin".
 */
public class LoginPermissionsDTO {
    @JsonKey("showRoute")
    public boolean showRoute = false;

    @JsonKey("garminAndroid")
    public boolean chatEnabled = false;

    @JsonKey("garminRead")
    public boolean chatReadEnabled = false;

    @JsonKey("garminWrite")
    public boolean chatWriteEnabled = false;

    /** Serialized name for the "showRoute" field. Value is "showRoute". */
    private static final String SERIALIZED_NAME_SHOW_ROUTE = "showRoute";

    /** Serialized name for the "chatEnabled" field. Value is "garminAndroid". */
    private static final String SERIALIZED_NAME_CHAT_ENABLED = "garminAndroid";

    /** Serialized name for the "chatReadEnabled" field. Value is "garminRead". */
    private static final String SERIALIZED_NAME_CHAT_READ_ENABLED = "garminRead";

    /** Serialized name for the "chatWriteEnabled" field. Value is "garminWrite". */
    private static final String SERIALIZED_NAME_CHAT_WRITE_ENABLED = "garminWrite";

    /**
     * Prints the Java field names, not the JSON keys, so "chatEnabled" appears where the server
     * sent "garminAndroid".
     */
    @Override
    public String toString() {
        String s = "{";
        s = s + "\"showRoute\": " + showRoute + ", ";
        s = s + "\"chatEnabled\": " + chatEnabled + ", ";
        s = s + "\"chatReadEnabled\": " + chatReadEnabled + ", ";
        s = s + "\"chatWriteEnabled\": " + chatWriteEnabled;
        s = s + "}";
        return s;
    }
}
