package lt.dalvovo.kuresi.dto;

import unnamed.JsonKey;

/**
 * Login payload: permission flags under "perms" and trial dates under "trial".
 */
public class LoginBodyDTO {
    @JsonKey("perms")
    public LoginPermissionsDTO permissions;

    @JsonKey("trial")
    public LoginTrialDTO trialTimes;

    /** Serialized name for the "trialTimes" field. Value is "trial". */
    private static final String SERIALIZED_NAME_TRIAL_TIMES = "trial";

    /** Serialized name for the "permissions" field. Value is "perms". */
    private static final String SERIALIZED_NAME_PERMISSIONS = "perms";
}
