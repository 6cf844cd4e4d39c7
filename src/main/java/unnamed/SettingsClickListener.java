/*
 * One listener per settings row, its action chosen at construction. The layer picker hands its
 * choice and the clicked row to LayerPickerListener, while the folder option edits the
 * downloadPath preference in a text field and then refreshes the row's value text.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import lt.dalvovo.kuresi.R;
import lt.dalvovo.kuresi.ui.SettingsActivity;

/** Settings clicks: 0 back, 1 map layer picker, 2 download folder. */
public final class SettingsClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final int action;

    public SettingsClickListener(SettingsActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(final View row) {
        switch (action) {
            case 0:
                activity.finish();
                break;
            case 1:
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.map_layer)
                        .setItems(R.array.map_layers, new LayerPickerListener(activity, row))
                        .show();
                break;
            case 2:
                // Shown in the field when no downloadPath is stored yet.
                String defaultPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                // A single-line field keeps newlines out of the path.
                final EditText input = new EditText(activity);
                input.setSingleLine();
                input.setText(DeviceIdProvider.preferences.getString("downloadPath", defaultPath));
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.file_location)
                        .setView(input)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The text is saved trimmed, so surrounding spaces are dropped,
                                // and an empty input is stored as an empty string.
                                DeviceIdProvider.preferences.edit().putString("downloadPath", input.getText().toString().trim()).apply();
                                // The row's value text is refreshed from
                                // SettingsActivity.getDownloadPath(), which is called after the
                                // new path has been saved.
                                ViewUtils.setText((TextView) row.findViewById(R.id.tvValue), SettingsActivity.getDownloadPath());
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                break;
        }
    }
}
