/*
 * Delivers intents by action to registered receivers on the main thread, within the process. One
 * instance holds the application context. receivers maps each receiver to its entries, and actions
 * maps each action to the entries listening for it. sendBroadcast reads actions while holding the
 * receivers lock, posts each delivery to the main looper, and each post skips its entry if it has
 * been marked dead by then.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

/** In-app broadcasts: receivers registered by action, called on the main thread. */
public final class BroadcastRegistry {
    private static BroadcastRegistry instance;
    public final Context context;
    public final HashMap<BroadcastReceiver, ArrayList<ReceiverEntry>> receivers = new HashMap<>();
    public final HashMap<String, ArrayList<ReceiverEntry>> actions = new HashMap<>();

    private BroadcastRegistry(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that two threads cannot create two instances. The application context is
     * stored, not the caller's context, so an activity passed in is not held.
     */
    public static synchronized BroadcastRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastRegistry(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns true when at least one entry is registered for the action. Delivery happens later on
     * the main thread, so true does not mean any receiver has run yet. Every receiver gets the
     * same intent object and the application context.
     */
    public boolean sendBroadcast(final Intent intent) {
        synchronized (receivers) {
            ArrayList<ReceiverEntry> entries = actions.get(intent.getAction());
            if (entries == null) {
                return false;
            }
            Handler handler = new Handler(Looper.getMainLooper());
            for (final ReceiverEntry entry : entries) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An entry marked dead after this post is skipped here.
                        if (!entry.dead) {
                            entry.receiver.onReceive(context, intent);
                        }
                    }
                });
            }
            return !entries.isEmpty();
        }
    }

    public static final class ReceiverEntry {
        public final BroadcastReceiver receiver;
        public final IntentFilter filter;
        /**
         * Read on the main thread at delivery time, so setting it stops deliveries that are
         * already posted.
         */
        public boolean dead;

        public ReceiverEntry(BroadcastReceiver receiver, IntentFilter filter) {
            this.receiver = receiver;
            this.filter = filter;
        }
    }
}
