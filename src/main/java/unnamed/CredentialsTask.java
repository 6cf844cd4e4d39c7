/*
 * Logs in from the login form on a worker thread through HttpClientHolder.login. On status code 0
 * it stores the permissions, saves the username, password and loggedIn=true in the default
 * preferences, and then, on the UI thread, starts MainActivity and finishes the login screen. A
 * non-zero status shows the server's message, and an exception shows its text. In both cases the
 * form is restored on the UI thread before the long toast.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import lt.dalvovo.kuresi.dto.LoginResponseDTO;
import lt.dalvovo.kuresi.ui.login.LoginActivity;
import lt.dalvovo.kuresi.ui.main.MainActivity;

/** Logs in from the login form (mode 1, the login button) and opens the main screen on success. */
public final class CredentialsTask implements Runnable {
    public final LoginActivity activity;
    public final String username;
    public final String password;
    public final int mode;

    public CredentialsTask(LoginActivity activity, String username, String password, int mode) {
        this.activity = activity;
        this.username = username;
        this.password = password;
        this.mode = mode;
    }

    @Override
    public void run() {
        String error;
        try {
            LoginResponseDTO response = HttpClientHolder.login(username, password, activity);
            // Only code 0 is success. The saved values are what DeviceIdProvider reads back for
            // ActionRunnable action 9 to log in again without the form.
            if (response.status.code == 0) {
                HttpClientHolder.loginPermissions = response.body.permissions;
                DeviceIdProvider.preferences.edit()
                        .putString("username", username)
                        .putString("password", password)
                        .putBoolean("loggedIn", true)
                        .apply();
                // Activity calls must run on the UI thread. Finishing removes the login screen
                // from the back stack.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.startActivity(new Intent(activity, MainActivity.class));
                        activity.finish();
                    }
                });
                // Returning here skips the error path below.
                return;
            }
            error = response.status.message;
        } catch (Exception e) {
            Logger.error(e);
            error = e.toString();
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final String message = error;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginActivity.restoreLoginForm(activity);
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
