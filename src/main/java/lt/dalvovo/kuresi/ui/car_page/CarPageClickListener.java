/*
 * Handles clicks for several buttons on the car screens with one class. The action code picks what
 * happens, and the payload is cast to the type that action needs.
 */
package lt.dalvovo.kuresi.ui.car_page;

import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import lt.dalvovo.kuresi.ui.dialogs.ComposeMessageDialog;
import lt.dalvovo.kuresi.ui.main.MainActivity;

public final class CarPageClickListener implements View.OnClickListener {
    public final int action;
    public final Object payload;

    public CarPageClickListener(int action, Object payload) {
        this.action = action;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        // Payload types per action: 0 needs a CarListPage, 1 a Snackbar, 3 a MainActivity, and any
        // other value, 2 included, a Context for the compose dialog. Any other payload type throws
        // ClassCastException.
        switch (this.action) {
            case 0:
                ((CarListPage) this.payload).etCarFilter.setText("");
                return;
            case 1: {
                ((Snackbar) this.payload).dismiss();
                return;
            }
            case 3:
                MainActivity.showMessagesPage((MainActivity) this.payload);
                return;
            default: {
                Context context = (Context) this.payload;
                new ComposeMessageDialog().show(context);
                return;
            }
        }
    }
}
