package lt.dalvovo.kuresi.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import lt.dalvovo.kuresi.R;
import unnamed.ViewBindings;

public class SettingsActivity_ViewBinding implements Unbinder {
    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        target.llContent = ViewBindings.requireViewAs(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
        target.btnBack = ViewBindings.requireViewAs(source, R.id.btnBack, "field 'btnBack'", Button.class);
    }
}
