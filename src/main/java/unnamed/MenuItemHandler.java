package unnamed;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import lt.dalvovo.kuresi.R;
import lt.dalvovo.kuresi.ui.SettingsActivity;
import lt.dalvovo.kuresi.ui.login.LoginActivity;
import lt.dalvovo.kuresi.ui.main.MainActivity;

/** The main screen's dropdown menu (mode 2): Settings and log out. */
public final class MenuItemHandler implements PopupMenu.OnMenuItemClickListener {
    public final MainActivity activity;
    public final int mode;

    public MenuItemHandler(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_settings) {
            activity.startActivity(new Intent(activity, SettingsActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.menu_logout) {
            DeviceIdProvider.preferences.edit().putBoolean("loggedIn", false).apply();
            HttpClientHolder.loginPermissions = null;
            // The view models hold this account's data: the next log in creates new ones. The
            // refresh thread reads them, so it ends before they are dropped.
            activity.refreshThread.interrupt();
            try {
                activity.refreshThread.join();
            } catch (InterruptedException e) {
                Logger.error(e);
            }
            MainActivity.carListViewModel = null;
            MainActivity.messagesViewModel = null;
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
            return true;
        }
        return false;
    }
}
