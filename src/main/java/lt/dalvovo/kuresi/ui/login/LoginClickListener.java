/*
 * Sends login credentials when the login button is tapped. It hides the keyboard, reads and trims
 * both fields, and rejects empty input with a toast. Otherwise it locks the form, and a background
 * CredentialsTask checks the credentials.
 */
package lt.dalvovo.kuresi.ui.login;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import lt.dalvovo.kuresi.ETApp;
import lt.dalvovo.kuresi.R;

import unnamed.CredentialsTask;

public final class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ETApp.instance.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

        // Trimming means input of only spaces counts as empty: a password of "   " becomes "" and
        // the toast is shown.
        String username = activity.etUsername.getText().toString().trim();
        String password = activity.etPassword.getText().toString().trim();
        if (username.isEmpty() || password.isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.empty_fields), Toast.LENGTH_SHORT).show();
        } else {
            activity.pbLoading.setVisibility(View.VISIBLE);
            // Disabling the button stops repeat taps from starting several tasks at once;
            // LoginActivity.restoreLoginForm turns it back on.
            activity.btnLogin.setEnabled(false);
            AsyncTask.execute(new CredentialsTask(activity, username, password, 1));
        }
    }
}
