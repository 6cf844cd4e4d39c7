package lt.dalvovo.kuresi.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import lt.dalvovo.kuresi.R;

import unnamed.BindingUtils;

public class LoginActivity_ViewBinding implements Unbinder {
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        target.etUsername = BindingUtils.findViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
        target.etPassword = BindingUtils.findViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.btnLogin = BindingUtils.findViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
        target.pbLoading = BindingUtils.findView(source, R.id.pb_loading, "field 'pbLoading'");
        target.btnOverride = BindingUtils.findViewAsType(source, R.id.btn_override, "field 'btnOverride'", Button.class);
        target.btnLoginVad = BindingUtils.findViewAsType(source, R.id.btn_login_vad, "field 'btnLoginVad'", Button.class);
    }
}
