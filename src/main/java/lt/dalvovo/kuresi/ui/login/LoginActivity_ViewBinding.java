/*
 * Assigns each @BindView field of LoginActivity from the matching view id inside the given root
 * view. Every lookup is required, so a layout that lacks one of the ids fails at bind time, with
 * an error naming the field.
 */
package lt.dalvovo.kuresi.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import lt.dalvovo.kuresi.R;

import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
        // The progress view is looked up without a type cast because the field is a plain View.
        target.pbLoading = Utils.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
        target.btnOverride = Utils.findRequiredViewAsType(source, R.id.btn_override, "field 'btnOverride'", Button.class);
        target.btnLoginVad = Utils.findRequiredViewAsType(source, R.id.btn_login_vad, "field 'btnLoginVad'", Button.class);
    }

    /**
     * Does nothing, so the activity keeps its view references after unbinding.
     */
    @Override
    public void unbind() {}
}
