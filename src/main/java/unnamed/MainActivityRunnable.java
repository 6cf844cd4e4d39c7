package unnamed;

import lt.dalvovo.kuresi.ui.main.MainActivity;

/** Main screen steps posted to the UI thread; case 0 starts the 10 s refresh loop. */
public final class MainActivityRunnable implements Runnable {
    public final MainActivity activity;
    public final int id;

    public MainActivityRunnable(MainActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 0:
                activity.refreshThread = activity.new RefreshThread();
                activity.refreshThread.start();
                break;
        }
    }
}
