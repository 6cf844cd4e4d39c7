/*
 * Click handler for one settings row that inverts a stored boolean preference, then updates the
 * row's value text and, for notifications, its icon. setting 0 selects the "notifications" key and
 * any other value selects "markerGrouping". An unset key reads as true, so the first click stores
 * false.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import lt.dalvovo.kuresi.R;
import lt.dalvovo.kuresi.ui.SettingsActivity;

/** Flips a yes/no setting row: 0 notifications, 1 marker grouping. */
public final class SettingsToggleListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final int setting;

    public SettingsToggleListener(SettingsActivity activity, int setting) {
        this.activity = activity;
        this.setting = setting;
    }

    @Override
    public void onClick(View row) {
        String key = setting == 0 ? "notifications" : "markerGrouping";
        boolean on = !DeviceIdProvider.preferences.getBoolean(key, true);
        DeviceIdProvider.preferences.edit().putBoolean(key, on).apply();
        ViewUtils.setText((TextView) row.findViewById(R.id.tvValue), activity.getString(on ? R.string.yes : R.string.no));
        if (setting == 0) {
            // Only the notifications row swaps between an on and an off icon; this listener leaves
            // the image of other rows unchanged.
            row.findViewById(R.id.ivImage).setBackground(activity.getResources().getDrawable(on ? R.drawable.ic_notifications : R.drawable.ic_notifications_off));
        }
    }
}
