/*
 * Writes each message to logcat under a fixed tag and, once logFile is set, also appends it with a
 * timestamp; error() logs a throwable's full stack trace the same way.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Appends dated lines to the app's log file and to logcat. */
public final class Logger {
    public static File logFile;

    /**
     * Synchronized, so lines from concurrent callers are written one at a time.
     */
    public static synchronized void log(String message) {
        Log.d("kuresi", message);
        // Until logFile is set, messages go to logcat only.
        if (logFile == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(time + " " + message + "\n");
        } catch (IOException e) {
            Log.e("kuresi", "log file not writable", e);
        }
    }

    public static void error(Throwable t) {
        log(Log.getStackTraceString(t));
    }
}
