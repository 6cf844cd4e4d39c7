/*
 * Reads the saved session from the app's default SharedPreferences. The preferences object is
 * created when the class loads, from ETApp.instance, so that must be set before first use. The
 * keys match those CredentialsTask writes, and missing keys read as false or empty.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import lt.dalvovo.kuresi.ETApp;

/** The app's default preferences and the saved session in them. */
public final class DeviceIdProvider {
    public static final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ETApp.instance);

    public static boolean hasSession() {
        return preferences.getBoolean("loggedIn", false);
    }

    public static String getUsername() {
        return preferences.getString("username", "");
    }

    public static String getPassword() {
        return preferences.getString("password", "");
    }

    /**
     * True only for a non-empty stored deviceId; an absent key reads as empty.
     */
    public static boolean hasDeviceId() {
        return !preferences.getString("deviceId", "").isEmpty();
    }
}
