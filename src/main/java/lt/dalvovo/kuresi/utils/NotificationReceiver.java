/*
 * Handles a tap on a notification. It sends the in-app "notification" action through
 * BroadcastRegistry, then starts MainActivity with the boolean "notification" extra set to true.
 */
package lt.dalvovo.kuresi.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lt.dalvovo.kuresi.ui.main.MainActivity;

import unnamed.BroadcastRegistry;

/** A tap on a notification: opens the main screen on the messages page. */
public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BroadcastRegistry.getInstance(context).sendBroadcast(new Intent("notification"));
        Intent open = new Intent(context, MainActivity.class);
        open.putExtra("notification", true);
        // NEW_TASK is needed to start an activity from a receiver's context. CLEAR_TOP with
        // SINGLE_TOP reuses a running MainActivity and clears what is above it, instead of
        // stacking a new one.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(open);
    }
}
