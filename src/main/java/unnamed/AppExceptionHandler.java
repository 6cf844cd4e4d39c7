package unnamed;

import android.content.Context;

/** Logs an uncaught exception, then hands it to the previous default handler. */
public final class AppExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler previous;

    public AppExceptionHandler(Context context) {
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Logger.error(e);
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
