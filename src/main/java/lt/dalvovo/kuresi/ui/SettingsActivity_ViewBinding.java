/*
 * Fills the two view fields of SettingsActivity by id from the given source view.
 * findRequiredViewAsType fails when the id is absent or the view has another type, and unbind does
 * nothing.
 */
package lt.dalvovo.kuresi.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import lt.dalvovo.kuresi.R;
import butterknife.internal.Utils;

public class SettingsActivity_ViewBinding implements Unbinder {
    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    }

    @Override
    public void unbind() {}
}
