/*
 * Background poll for new messages that notifies about the first message of each fetched list when
 * its id differs from the id stored last. doWork fetches only when a device id exists, the client
 * is authorized and the app is not in the foreground. It passes a non-empty list to
 * showLatestMessage and then always queues its own next run one minute later. showLatestMessage
 * shares the stored id with earlier runs through DeviceIdProvider.preferences under the key "id".
 */
package lt.dalvovo.kuresi.ui.messages_page;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.BaseBundle;

import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lt.dalvovo.kuresi.ETApp;
import lt.dalvovo.kuresi.dto.MessageResponseDTO;
import lt.dalvovo.kuresi.dto.StructureResponseCarDTO;

import unnamed.DeviceIdProvider;
import unnamed.HttpClientHolder;
import unnamed.Logger;
import unnamed.NotificationBuilder;
import unnamed.NotificationPoster;

public class CheckMessagesWorker extends Worker {
    /** The one polling chain: the service starts it and each run appends the next. */
    public static final String WORK_NAME = "CheckMessagesWorker";
    public final Context context;

    public CheckMessagesWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    public static void showLatestMessage(
            Context context,
            final List<MessageResponseDTO> messages
    ) throws IOException, URISyntaxException {
        // -1 means no id has been stored yet, as on the first run; in that case nothing is shown
        // and only the current id is saved, so older messages do not notify.
        int lastSavedMessageId = DeviceIdProvider.preferences.getInt("id", -1);
        // Example: a stored 41 and a first message of 42 notify and store 42, and the next run
        // with a first message of 42 matches and stays silent. The list must not be empty, since
        // get(0) is read without a check.
        if (lastSavedMessageId != -1 && messages.get(0).messageId != lastSavedMessageId) {
            for (StructureResponseCarDTO car : HttpClientHolder.getStructure(context).getCarsByGroup()) {
                // A notification is posted only if some car in the structure has the message's
                // recipient id; otherwise nothing is posted, though the id is still saved below.
                if (car.carId == messages.get(0).recipientId) {
                    ETApp app = ETApp.instance;
                    String stateNumber = car.stateNumber;
                    String text = messages.get(0).text;
                    NotificationBuilder builder = app.notificationBuilder;
                    builder.contentTitle = NotificationBuilder.limitLength(stateNumber);
                    builder.contentText = NotificationBuilder.limitLength(text);
                    // Any earlier message notification with id 2 is removed before the new one is
                    // posted.
                    app.notifier.manager.cancel(null, 2);
                    NotificationPoster poster = app.notifier;
                    Notification notification = builder.build();
                    BaseBundle extras = notification.extras;
                    // A notification whose extras set android.support.useSideChannel is queued to
                    // the side channel manager, which is created on first use inside the lock.
                    boolean useSideChannel = extras != null && extras.getBoolean("android.support.useSideChannel");
                    NotificationManager manager = poster.manager;
                    if (useSideChannel) {
                        // the notification is delivered through the side channel service instead
                        NotificationPoster.NotifyTask task = new NotificationPoster.NotifyTask(poster.context.getPackageName(), notification);
                        synchronized (NotificationPoster.lock) {
                            if (NotificationPoster.sideChannelManager == null) {
                                NotificationPoster.sideChannelManager = new NotificationPoster.SideChannelManager(poster.context.getApplicationContext());
                            }
                            NotificationPoster.sideChannelManager.handler.obtainMessage(0, task).sendToTarget();
                        }
                        manager.cancel(null, 2);
                        // The break ends the car search once the matching car is handled.
                        break;
                    }
                    manager.notify(null, 2, notification);
                    break;
                }
            }
        }
        // The id is saved on every call, whether or not a notification was shown.
        int savedMessageId = messages.get(0).messageId;
        SharedPreferences.Editor editor = DeviceIdProvider.preferences.edit();
        editor.putInt("id", savedMessageId).apply();
    }

    @Override
    public final ListenableWorker.Result doWork() {
        try {
            if (
                    DeviceIdProvider.hasDeviceId() &&
                            HttpClientHolder.isAuthorized() &&
                            !ETApp.isForeground
            ) {
                MessageResponseDTO[] messageArray = HttpClientHolder
                        .getMessages(
                                50,
                                context
                        )
                        .messageArray;
                List<MessageResponseDTO> messageList = Arrays.asList(messageArray);
                if (!messageList.isEmpty()) {
                    showLatestMessage(context, messageList);
                }
            }
        } catch (IOException | URISyntaxException e) {
            // Network and URI errors are only logged, so the next check is still scheduled; any
            // other exception leaves the method before scheduling.
            Logger.error(e);
        }
        OneTimeWorkRequest oneTimeRequest = new OneTimeWorkRequest
                .Builder(CheckMessagesWorker.class)
                .setInitialDelay(1, TimeUnit.MINUTES)
                .build();
        // schedule the next check, after this run in the same chain
        WorkManager
                .getInstance(context)
                .enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.APPEND, oneTimeRequest);
        // The run always reports success, so WorkManager does not retry it, and the appended
        // request carries on the polling.
        return ListenableWorker.Result.success();
    }
}
