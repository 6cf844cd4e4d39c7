/*
 * Foreground service that keeps message polling alive. onCreate prepares an ongoing notification
 * once. Each onStartCommand puts the service in the foreground with that notification and queues
 * the first check of the CheckMessagesWorker chain, and onDestroy cancels the queued work. The
 * notification carries a STOP action that broadcasts to StopServiceReceiver, and tapping the
 * notification broadcasts to NotificationReceiver.
 */
package lt.dalvovo.kuresi.ui.messages_page;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import java.util.concurrent.TimeUnit;

import androidx.core.app.NotificationCompat;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import lt.dalvovo.kuresi.R;
import lt.dalvovo.kuresi.utils.NotificationReceiver;
import lt.dalvovo.kuresi.utils.StopServiceReceiver;

import unnamed.NotificationBuilder;

public class CheckMessagesService extends Service {

    public NotificationBuilder notificationBuilder;

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only when started.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        final PendingIntent notificationIntent;
        final PendingIntent stopIntent;
        // From Android 12 a PendingIntent must declare its mutability, which FLAG_MUTABLE does;
        // earlier releases accept 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            notificationIntent = PendingIntent.getBroadcast(this, 20190410, new Intent(this, NotificationReceiver.class), PendingIntent.FLAG_MUTABLE);
            stopIntent = PendingIntent.getBroadcast(this, 2020165, new Intent(this, StopServiceReceiver.class), PendingIntent.FLAG_MUTABLE);

        } else {
            notificationIntent = PendingIntent.getBroadcast(this, 20190410, new Intent(this, NotificationReceiver.class), 0);
            stopIntent = PendingIntent.getBroadcast(this, 2020165, new Intent(this, StopServiceReceiver.class), 0);
        }
        // The builder is kept in a field because onStartCommand builds the notification from it on
        // every start.
        notificationBuilder = new NotificationBuilder(this, "20200709");
        notificationBuilder
                .priority = Notification.PRIORITY_DEFAULT;
        notificationBuilder
                .notification.defaults = Notification.DEFAULT_LIGHTS;
        notificationBuilder
                .notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notificationBuilder
                .contentText = NotificationBuilder.limitLength(getString(R.string.checking_for_new_messages));
        notificationBuilder
                .notification.icon = R.drawable.notification_icon;
        notificationBuilder
                .actions.add(new NotificationCompat.Action(0, "STOP", stopIntent));
        // This overwrites the PRIORITY_DEFAULT set above, so low priority is the value that stays.
        notificationBuilder
                .priority = Notification.PRIORITY_LOW;
        notificationBuilder
                .contentIntent = notificationIntent;
        notificationBuilder
                .showWhen = false;
    }

    @Override
    public final void onDestroy() {
        WorkManager workManager = WorkManager.getInstance(this);
        // This cancels all of the app's WorkManager work, not only the check chain, so no further
        // check runs once the service is gone.
        workManager.cancelAllWork();
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // startForeground runs on every start and reuses id 792, so a repeated start updates the
        // same notification and does not add a second one.
        startForeground(792, notificationBuilder.build());
        OneTimeWorkRequest oneTimeRequest = new OneTimeWorkRequest.Builder(CheckMessagesWorker.class)
                .setInitialDelay(1, TimeUnit.SECONDS)
                .build();
        WorkManager
                .getInstance(this)
                .enqueueUniqueWork(CheckMessagesWorker.WORK_NAME, ExistingWorkPolicy.KEEP, oneTimeRequest);
        // If the system kills the service it is recreated, and onStartCommand runs again; a check
        // still queued or running is kept, and one is queued only when none is.
        return START_STICKY;
    }
}
