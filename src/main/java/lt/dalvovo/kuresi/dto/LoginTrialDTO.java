/*
 * Carries the expiry date of the trial, read from the "garminAndroidExpires" JSON key.
 */
package lt.dalvovo.kuresi.dto;

import unnamed.JsonKey;

public class LoginTrialDTO {
    @JsonKey("garminAndroidExpires")
    public String garminTrialExpirationDate;

    /** Serialized name for the "garminTrialExpirationDate" field. Value is "garminAndroidExpires". */
    private static final String SERIALIZED_NAME_GARMIN_TRIAL_DUE = "garminAndroidExpires";

    @Override
    public String toString() {
        String s = "{";
        // A null date is written as a bare null; any other value is put between quotes as is.
        s = s + "\"garminTrialExpirationDate\": " + ((garminTrialExpirationDate == null) ? "null" : "\"" + garminTrialExpirationDate + "\"");
        s = s + "}";
        return s;
    }
}
