/*
 * Sets up process-wide state when the app starts and starts or stops the message-checking service
 * as the app moves between background and foreground. onCreate publishes the static instance and
 * creates the log file handed to Logger. It then points osmdroid's storage into the cache dir,
 * registers two notification channels and builds a message-notification template. Last it creates
 * the HTTP client behind apiService and registers this object for lifecycle callbacks. Those
 * callbacks keep the static isForeground flag current and start CheckMessagesService on background
 * or stop it on foreground.
 */
package lt.dalvovo.kuresi;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import lt.dalvovo.kuresi.ui.messages_page.CheckMessagesService;
import lt.dalvovo.kuresi.utils.NotificationReceiver;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import unnamed.AppExceptionHandler;
import unnamed.AppStateObserver;
import androidx.core.content.ContextCompat;
import org.osmdroid.config.DefaultConfigurationProvider;
import unnamed.DeviceIdProvider;
import unnamed.LogStore;
import unnamed.Logger;
import org.osmdroid.config.Configuration;
import org.osmdroid.config.IConfigurationProvider;
import unnamed.NotificationBuilder;
import unnamed.NotificationPoster;

public class ETApp extends Application implements AppStateObserver {

    /**
     * Set in onCreate so other code can reach the Application statically; the lint warning is
     * suppressed because the field holds a Context.
     */
    @SuppressLint("StaticFieldLeak")
    public static ETApp instance;
    public InputMethodManager inputMethodManager;
    public LogStore apiService;
    public NotificationPoster notifier;
    public NotificationBuilder notificationBuilder;
    /**
     * Stays false until the first onForeground call; the two lifecycle callbacks are its only
     * writers here.
     */
    public static boolean isForeground;
    public File logFile;

    @Override
    public final void onBackground() {
        Logger.log("Background");
        isForeground = false;

        SharedPreferences sharedPreferences = DeviceIdProvider.preferences;
        // A missing "loggedIn" key counts as logged out, while a missing "notifications" key
        // counts as enabled, so a fresh install that has logged in gets the service.
        if (sharedPreferences.getBoolean("loggedIn", false)
                && sharedPreferences.getBoolean("notifications", true)) {
            // Stores -1 under "id" before the service is started; apply updates the in-memory
            // preferences at once and writes to disk later.
            sharedPreferences.edit().putInt("id", -1).apply();
            Intent serviceIntent = new Intent(getApplicationContext(), CheckMessagesService.class);
            // On Android 8 and later a service started this way must call startForeground within
            // the system time limit or the app is stopped.
            ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
        }
    }

    @Override
    public final void onForeground() {
        Logger.log("Foreground");
        isForeground = true;
        Intent serviceIntent = new Intent(getApplicationContext(), CheckMessagesService.class);
        // Runs even if the service was never started; stopService then just returns false.
        stopService(serviceIntent);
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        instance = this;

        String logFileName = getExternalFilesDir(null).getPath() + "/etrApp.txt";
        logFile = new File(logFileName);
        // The file is created empty when missing; an IOException is ignored, so Logger still
        // receives the File object.
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
            }
        }
        Logger.logFile = logFile;

        IConfigurationProvider configProvider = Configuration.getInstance();
        File osmdroidBasePath = new File(getCacheDir().getAbsolutePath(), "osmdroid");
        // The cast requires the osmdroid provider to be the default one; the tile cache path is
        // built from the base path, so the base must be set first.
        DefaultConfigurationProvider defaultConfig = (DefaultConfigurationProvider) configProvider;
        defaultConfig.setOsmdroidBasePath(osmdroidBasePath);
        String basePathString = defaultConfig.getOsmdroidBasePath().getAbsolutePath();
        defaultConfig.setOsmdroidTileCache(new File(basePathString, "tile"));

        // The id "20190605" is reused by the notification template below, so both must stay in
        // step; messages get high importance and status notifications low.
        NotificationChannel messageChannel = new NotificationChannel("20190605", "et", NotificationManager.IMPORTANCE_HIGH);
        messageChannel.setShowBadge(false);
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(messageChannel);

        NotificationChannel statusChannel = new NotificationChannel("20200709", "status", NotificationManager.IMPORTANCE_LOW);
        statusChannel.setShowBadge(false);
        notificationManager.createNotificationChannel(statusChannel);

        // A mutability flag is required for PendingIntents on Android 12 and later; tapping the
        // notification sends a broadcast to NotificationReceiver.
        int flag = PendingIntent.FLAG_MUTABLE;
        PendingIntent launchPendingIntent = PendingIntent.getBroadcast(this, 20190410, new Intent(this, NotificationReceiver.class), flag);

        NotificationBuilder builder = new NotificationBuilder(this, "20190605");
        builder.notification.icon = R.drawable.car_icon;
        builder.notification.defaults = Notification.DEFAULT_ALL;
        builder.category = Notification.CATEGORY_MESSAGE;
        builder.contentIntent = launchPendingIntent;
        // Flags are ORed in so those already set on the notification are kept.
        builder.notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        builder.notification.flags |= Notification.FLAG_AUTO_CANCEL;
        builder.visibility = NotificationCompat.VISIBILITY_PUBLIC;
        builder.priority = NotificationCompat.PRIORITY_HIGH;
        notificationBuilder = builder;

        notifier = new NotificationPoster(this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.connectTimeout(10, TimeUnit.SECONDS);
        okHttpClientBuilder.cache(null);
        okHttpClientBuilder.proxy(Proxy.NO_PROXY);
        // Zero idle connections with a one-nanosecond keep-alive means no connection is kept for
        // reuse, and with no cache and no proxy each request goes straight to the network.
        okHttpClientBuilder.connectionPool(new ConnectionPool(0, 1, TimeUnit.NANOSECONDS));
        OkHttpClient okHttpClient = okHttpClientBuilder.build();
        apiService = new LogStore(this, okHttpClient);

        Thread.setDefaultUncaughtExceptionHandler(new AppExceptionHandler(this));

        // Clears any notifications left by an earlier run of the process.
        notifier.manager.cancelAll();
    }
}
