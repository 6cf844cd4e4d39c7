/*
 * Login screen that skips itself when a session already exists and otherwise lets the user enter
 * credentials. onCreate binds the views, starts a background startup task and, if DeviceIdProvider
 * reports a session, opens MainActivity and finishes. LoginClickListener shows the progress view
 * and disables the button while credentials are checked; restoreLoginForm undoes both so the user
 * can try again. onResume refills the form from stored values.
 */
package lt.dalvovo.kuresi.ui.login;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import lt.dalvovo.kuresi.R;
import lt.dalvovo.kuresi.ui.main.MainActivity;

import unnamed.BaseActivity;
import unnamed.DeviceIdProvider;
import unnamed.StartupTask;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_override)
    Button btnOverride;
    @BindView(R.id.btn_login_vad)
    Button btnLoginVad;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.pb_loading)
    View pbLoading;


    public static final int DEFAULT_STATE = 0;

    @Override
    public final void onCreate(Bundle savedArgs) {
        super.onCreate(savedArgs);
        this.setContentView(R.layout.activity_login);

        // Binding must happen before any field below is used, or btnLogin and the others are still
        // null.
        ButterKnife.bind(this, this.getWindow().getDecorView());

        AsyncTask.THREAD_POOL_EXECUTOR.execute(new StartupTask());
        // With a saved session the user never sees this form: MainActivity starts and finish()
        // removes this screen from the back stack.
        if (DeviceIdProvider.hasSession()) {
            this.startActivity(new Intent(this, MainActivity.class));
            this.finish();
        }

        this.btnLogin.setOnClickListener(new LoginClickListener(this));
    }

    /**
     * Counterpart to the state LoginClickListener sets before sending credentials: hides the
     * spinner and re-enables the button, for example after a failed attempt.
     */
    public static void restoreLoginForm(LoginActivity activity) {
        activity.pbLoading.setVisibility(View.GONE);
        activity.btnLogin.setEnabled(true);
    }

    @Override
    public final void onResume() {
        super.onResume();

        this.etUsername.setText(DeviceIdProvider.getUsername());
        // The password is refilled only when the stored "loggedIn" flag is true; otherwise the
        // field is emptied, so a saved password is not shown after a logout.
        if (DeviceIdProvider.preferences.getBoolean("loggedIn", false)) {
            this.etPassword.setText(DeviceIdProvider.getPassword());
        } else {
            this.etPassword.setText("");
        }
    }
}
