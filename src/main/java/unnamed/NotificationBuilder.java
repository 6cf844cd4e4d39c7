/*
 * Collects notification settings in public fields, then build() copies them into a
 * NotificationCompat.Builder for channelId. Icon, defaults and auto-cancel are read from the
 * embedded notification object, so callers set those on it rather than through a field here.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

/** Notification settings held in fields; build() hands them to NotificationCompat.Builder. */
public final class NotificationBuilder {
    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public final ArrayList<NotificationCompat.Action> actions = new ArrayList<>();
    public String category;
    public PendingIntent contentIntent;
    public int visibility;
    public int priority;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public boolean showWhen = true;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /**
     * Text longer than 5120 characters is cut to its first 5120; shorter text and null come back
     * unchanged. build() does not call it, so callers apply it themselves.
     */
    public static CharSequence limitLength(CharSequence text) {
        if (text != null && text.length() > 5120) {
            return text.subSequence(0, 5120);
        }
        return text;
    }

    public Notification build() {
        // Auto-cancel is on only when FLAG_AUTO_CANCEL is set in notification.flags.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setDefaults(notification.defaults)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setCategory(category)
                .setContentIntent(contentIntent)
                .setVisibility(visibility)
                .setPriority(priority)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setShowWhen(showWhen);
        // Actions are added in list order, so that order is the order they are added to the
        // builder.
        for (NotificationCompat.Action action : actions) {
            builder.addAction(action);
        }
        return builder.build();
    }
}
