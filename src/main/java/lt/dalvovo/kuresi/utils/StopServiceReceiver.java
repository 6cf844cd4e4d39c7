package lt.dalvovo.kuresi.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lt.dalvovo.kuresi.ui.messages_page.CheckMessagesService;

/** The STOP action of the status notification: stops the background message check. */
public class StopServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.stopService(new Intent(context, CheckMessagesService.class));
    }
}
