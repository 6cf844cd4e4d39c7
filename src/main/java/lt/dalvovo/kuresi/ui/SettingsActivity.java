/*
 * Builds the settings screen from the stored preferences. onCreate binds the views, then adds one
 * row per setting through addSettingRow, in the order the rows appear. Each row's value text is
 * read from DeviceIdProvider.preferences at creation time. Each row gets a SettingsClickListener
 * or SettingsToggleListener carrying its own index. getDownloadPath is static, so other code can
 * show the same download path without an instance.
 */
package lt.dalvovo.kuresi.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lt.dalvovo.kuresi.R;
import unnamed.DeviceIdProvider;
import unnamed.BaseActivity;
import unnamed.SettingsClickListener;
import unnamed.SettingsToggleListener;
import unnamed.ViewUtils;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.btnBack)
    Button btnBack;
    public static final int DEFAULT_INDEX = 0;

    public LayoutInflater inflater;

    /**
     * parsisiuntimo kelias
     */
    public static String getDownloadPath() {
        // The external storage root is the fallback when no downloadPath is stored, so the replace
        // below turns that default into "/root". For example, a stored path of <storage
        // root>/Download becomes /root/Download. String.replace changes every occurrence of the
        // root string, not only a leading one.
        String defaultPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String downloadPath = DeviceIdProvider.preferences.getString("downloadPath", defaultPath);
        return downloadPath.replace(Environment.getExternalStorageDirectory().getAbsolutePath(), "/root");
    }


    /**
     * Sukuriami nustatymu veiksmai
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Binding must happen before btnBack and llContent are used below, because it is what
        // fills them; with them unbound, the first call on either throws NullPointerException.
        ButterKnife.bind(this, getWindow().getDecorView());

        btnBack.setOnClickListener(new SettingsClickListener(this, DEFAULT_INDEX));
        // addSettingRow inflates rows with this inflater, so it has to be assigned before the
        // first addSettingRow call.
        inflater = LayoutInflater.from(this);

        SharedPreferences preferences = DeviceIdProvider.preferences;
        // An unset notifications preference counts as on, which picks both the enabled icon and
        // the "yes" text.
        boolean notificationsOn = preferences.getBoolean("notifications", true);
        int notificationsIcon = notificationsOn ? R.drawable.ic_notifications : R.drawable.ic_notifications_off;
        addSettingRow(notificationsIcon,
                getString(R.string.notifications),
                getString(notificationsOn ? R.string.yes : R.string.no),
                new SettingsToggleListener(this, DEFAULT_INDEX));

        String layerName = getString(R.string.map_layer);
        int selectedLayer = preferences.getInt("layerId", 0);
        // The stored layerId is used directly as an index into the map_layers array, so it must be
        // within that array's bounds. An unset value means the first entry.
        String selectedLayerName = getResources().getStringArray(R.array.map_layers)[selectedLayer];
        addSettingRow(R.drawable.ic_layers, layerName, selectedLayerName, new SettingsClickListener(this, 1));

        boolean groupingOn = preferences.getBoolean("markerGrouping", true);
        addSettingRow(R.drawable.ic_grouping, getString(R.string.marker_grouping),
                groupingOn ? getString(R.string.yes) : getString(R.string.no),
                new SettingsToggleListener(this, 1));

        addSettingRow(R.drawable.ic_folder, getString(R.string.file_location), getDownloadPath(), new SettingsClickListener(this, 2));
    }

    public final void addSettingRow(int iconRes, String title, String value, View.OnClickListener listener) {
        // Inflating with attachToRoot false gives the row llContent's layout parameters without
        // adding it yet. The explicit addView at the end appends it after the rows already added.
        View settingsRow = inflater.inflate(R.layout.item_setting, llContent, false);
        settingsRow.setOnClickListener(listener);

        View ivIcon = settingsRow.findViewById(R.id.ivImage);
        ivIcon.setBackground(getResources().getDrawable(iconRes));

        TextView tvTitle = settingsRow.findViewById(R.id.tvTitle);
        ViewUtils.setText(tvTitle, title);

        TextView tvValue = settingsRow.findViewById(R.id.tvValue);
        ViewUtils.setText(tvValue, value);

        llContent.addView(settingsRow);
    }
}
