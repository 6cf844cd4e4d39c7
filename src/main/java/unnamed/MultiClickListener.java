/*
 * Builds a geo: URI from the dialog car's latitude and longitude and starts a view intent for
 * whichever app handles it.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Locale;

import lt.dalvovo.kuresi.ui.dialogs.CarInfoDialog;

// Click on the coordinates row of the car dialog (id 1): opens the car's position in a map app.
public final class MultiClickListener implements View.OnClickListener {

    public final CarInfoDialog dialog;
    public final int id;
    public final Context context;

    public MultiClickListener(CarInfoDialog dialog, int id, Context context) {
        this.dialog = dialog;
        this.id = id;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (id == 1) {
            // Locale.US keeps the decimal point a dot; under a comma locale 54.5 would print as
            // 54,500000 and break the two-number format.
            String geo = String.format(Locale.US, "geo:%f,%f", dialog.car.location.getLatitude(), dialog.car.location.getLongitude());
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geo));
            // NEW_TASK lets the intent start from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.error(e);
            }
        }
    }
}
