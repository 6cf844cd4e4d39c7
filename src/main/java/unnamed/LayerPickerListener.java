/*
 * Handles a pick in the map-layer dialog by showing the chosen layer's name in the tvValue view
 * and storing the chosen position as the layerId preference.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import lt.dalvovo.kuresi.R;
import lt.dalvovo.kuresi.ui.SettingsActivity;

public final class LayerPickerListener implements DialogInterface.OnClickListener {
   public final SettingsActivity activity;
   public final View rootView;

   public LayerPickerListener(SettingsActivity activity, View rootView) {
      this.activity = activity;
      this.rootView = rootView;
   }

   @Override
   public final void onClick(DialogInterface dialog, int position) {
      SettingsActivity settingsActivity = this.activity;
      View labelView = this.rootView.findViewById(R.id.tvValue);
      ViewUtils.setText((TextView)labelView, settingsActivity.getResources().getStringArray(R.array.map_layers)[position]);
      // The index is stored rather than the name, so a saved choice depends on the order of
      // map_layers; apply writes in the background.
      DeviceIdProvider.preferences.edit().putInt("layerId", position).apply();
   }
}
