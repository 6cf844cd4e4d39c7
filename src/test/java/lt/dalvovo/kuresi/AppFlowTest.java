/*
 * Robolectric tests that drive the app through whole flows: the login form, the main screen's tabs
 * and menu, the settings rows, notification broadcasts, and the background message check done by
 * the service and the worker. Each test starts from the state that AppTestBase resets, with the
 * stub server, cleared preferences and an inline WorkManager. Assertions read shared static state
 * such as DeviceIdProvider.preferences, HttpClientHolder.loginPermissions and the MainActivity
 * view models, so they depend on that reset running before every test. Every MainActivity built
 * through open is recorded, so closeMainScreens can tear down whatever a test leaves alive.
 */
package lt.dalvovo.kuresi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.view.View;
import android.widget.*;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.*;
import androidx.work.*;
import androidx.work.impl.WorkManagerImpl;
import java.util.*;
import lt.dalvovo.kuresi.ui.SettingsActivity;
import lt.dalvovo.kuresi.ui.login.LoginActivity;
import lt.dalvovo.kuresi.ui.main.*;
import lt.dalvovo.kuresi.ui.messages_page.*;
import lt.dalvovo.kuresi.utils.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;
import unnamed.*;

/** Log in, the main screen, settings, the background message check. */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest extends AppTestBase {

    /**
     * Every main-screen controller built by open, in build order; closeMainScreens walks this list
     * after each test.
     */
    final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    ActivityController<MainActivity> open(Intent intent) {
        // Saves anna's session first, so MainActivity starts in a logged-in state.
        saveSession();
        opened.add(Robolectric.buildActivity(MainActivity.class, intent).setup());
        return opened.get(opened.size() - 1);
    }

    @After
    public void closeMainScreens() {
        // Skips activities that a test already destroyed itself, so none of them is driven through
        // its lifecycle a second time.
        for (ActivityController<MainActivity> c : opened) if (!c.get().isDestroyed()) c.pause().stop().destroy();
    }

    /**
     * Opens the popup menu and clicks the item at position; as the tests below show, 0 opens
     * settings and 1 logs out.
     */
    static void clickMenu(MainActivity main, int position) {
        main.findViewById(R.id.btn_menu).performClick();
        // The menu lives in a PopupWindow, so its ListView is found through the shadow
        // application's latest popup and not in the activity's view tree.
        ListView list = find(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        list.performItemClick(list, position, position);
    }

    static CustomViewPager pager(Activity main) {
        return main.findViewById(R.id.view_pager);
    }

    static String value(LinearLayout rows, int index) {
        return ((TextView) rows.getChildAt(index).findViewById(R.id.tvValue)).getText().toString();
    }

    @Test
    public void logInOpensTheMainScreen() throws Exception {
        // Logging in runs asynchronously, so the test waits until LoginActivity finishes.
        LoginActivity login = submit("anna", "anna123");
        waitFor(login::isFinishing);
        // A successful login stores the session and a device id, and loads permissions in which
        // showRoute is set for anna.
        assertTrue(DeviceIdProvider.hasSession() && DeviceIdProvider.hasDeviceId() && HttpClientHolder.loginPermissions.showRoute);
        assertEquals("anna", DeviceIdProvider.getUsername());
        MainActivity main = open(shadowOf(login).getNextStartedActivity()).get();
        assertEquals(3, pager(main).getAdapter().getCount());
    }

    @Test
    public void emptyOrRefusedLogInStaysOnTheForm() throws Exception {
        // A password made only of spaces is rejected as an empty field.
        LoginActivity login = submit("anna", "   ");
        assertEquals(app.getString(R.string.empty_fields), ShadowToast.getTextOfLatestToast());
        login = submit("anna", "wrong");
        View button = login.findViewById(R.id.btn_login);
        // Waiting until the button is enabled again lets the refused request finish before the
        // toast, progress bar and session are checked.
        waitFor(button::isEnabled);
        assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, login.findViewById(R.id.pb_loading).getVisibility());
        assertFalse(login.isFinishing() || DeviceIdProvider.hasSession());
    }

    @Test
    public void savedSessionSkipsTheFormAndLogsInAgain() throws Exception {
        // With a saved session, LoginActivity finishes at once, puts the stored password into the
        // form and starts the main screen, which then logs in again.
        saveSession();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.isFinishing());
        assertEquals("anna123", ((EditText) login.findViewById(R.id.et_password)).getText().toString());
        open(shadowOf(login).getNextStartedActivity());
        waitFor(() -> HttpClientHolder.loginPermissions != null && HttpClientHolder.isAuthorized());
    }

    @Test
    public void tabsSwitchPagesAndPermissionsAreAskedOnce() {
        ActivityController<MainActivity> c = open(null);
        MainActivity main = c.get();
        // The first main screen requests a permission and records permissionAsked, so the second
        // one built at the end of the test requests none.
        assertTrue(shadowOf(main).getLastRequestedPermission() != null && DeviceIdProvider.preferences.getBoolean("permissionAsked", false));
        CustomViewPager pager = pager(main);
        main.findViewById(R.id.btn_map).performClick();
        // On the map page the custom pager disables swiping; the messages page turns it back on.
        assertTrue(pager.getCurrentItem() == 2 && main.findViewById(R.id.btn_map).isSelected() && !pager.pagingEnabled);
        main.findViewById(R.id.btn_messages).performClick();
        assertTrue(pager.getCurrentItem() == 1 && !main.findViewById(R.id.btn_car_list).isSelected() && pager.pagingEnabled);
        // The refresh thread runs while the activity lives; destroying the activity must interrupt
        // or end it and unregister the notification receiver.
        assertTrue(main.refreshThread.isAlive());
        c.pause().stop().destroy();
        assertTrue(main.refreshThread.isInterrupted() || !main.refreshThread.isAlive());
        assertFalse(BroadcastRegistry.getInstance(app).receivers.containsKey(main.notificationReceiver));
        assertNull(shadowOf(open(null).get()).getLastRequestedPermission());
    }

    @Test
    public void menuOpensSettingsAndLogsOut() throws Exception {
        MainActivity main = open(null).get();
        // Waits until permissions and messages are loaded, so the logout below has data to clear.
        waitFor(() -> HttpClientHolder.loginPermissions != null && !MainActivity.messagesViewModel.messages.getValue().isEmpty());
        clickMenu(main, 0);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        clickMenu(main, 1);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing() && !DeviceIdProvider.hasSession() && HttpClientHolder.loginPermissions == null);
        // Logging out clears the session and permissions but keeps the stored user name.
        assertEquals("anna", DeviceIdProvider.getUsername());
        assertFalse(main.refreshThread.isAlive());
        // the next account, without chat reading, sees none of anna's cars or messages
        LoginActivity login = submit("bob", "bob123");
        waitFor(login::isFinishing);
        // Built directly and not through open, because open would save anna's session over bob's.
        opened.add(Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup());
        MainActivity bob = opened.get(opened.size() - 1).get();
        waitFor(() -> MainActivity.carListViewModel.getAllCars().size() == 2);
        bob.findViewById(R.id.btn_messages).performClick();
        // Bob has no chat reading, so his message list stays empty although anna's messages were
        // loaded earlier in the same process.
        assertEquals(0, ((MessageRecyclerView) bob.findViewById(R.id.rv_messages)).adapter.getItemCount());
    }

    @Test
    public void notificationBroadcastAndTapShowMessages() {
        MainActivity main = open(null).get();
        // A local "notification" broadcast switches the pager to item 1 once the main looper runs
        // the receiver.
        BroadcastRegistry.getInstance(app).sendBroadcast(new Intent("notification"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager(main).getCurrentItem());
        // Tapping the notification starts a MainActivity that also opens on item 1.
        new NotificationReceiver().onReceive(app, new Intent());
        assertEquals(1, pager(open(shadowOf(app).getNextStartedActivity()).get()).getCurrentItem());
    }

    /**
     * Opens settings from menu item 0 and returns the container that holds its rows.
     */
    LinearLayout openSettings() {
        MainActivity main = open(null).get();
        clickMenu(main, 0);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        return settings.findViewById(R.id.llContent);
    }

    @Test
    public void settingsTogglesNotifications() {
        LinearLayout rows = openSettings();
        // Rows checked below: 0 notifications, 1 map layer, 3 download folder.
        assertEquals(4, rows.getChildCount());
        assertTrue(value(rows, 0).equals("Yes") && value(rows, 3).startsWith("/root"));
        // One tap stores false and switches both the label and the icon to their off state.
        rows.getChildAt(0).performClick();
        assertEquals("No", value(rows, 0));
        assertFalse(DeviceIdProvider.preferences.getBoolean("notifications", true));
        View icon = rows.getChildAt(0).findViewById(R.id.ivImage);
        assertEquals(R.drawable.ic_notifications_off, shadowOf(icon.getBackground()).getCreatedFromResId());
    }

    @Test
    public void settingsPickLayerAndFolder() {
        LinearLayout rows = openSettings();
        // Item 2 of the layer dialog is stored as layerId 2 and shown as "Wikimedia".
        rows.getChildAt(1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        assertEquals("Wikimedia", value(rows, 1));
        assertEquals(2, DeviceIdProvider.preferences.getInt("layerId", 0));
        rows.getChildAt(3).performClick();
        AlertDialog folder = (AlertDialog) ShadowDialog.getLatestDialog();
        // The spaces around the typed path must be trimmed before it is saved and shown.
        find(folder.getWindow().getDecorView(), EditText.class).setText(" /data/maps ");
        folder.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted work of the dialog button, so the preference and the row are updated
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("/data/maps", DeviceIdProvider.preferences.getString("downloadPath", null));
        assertEquals("/data/maps", value(rows, 3));
    }

    /** The process goes to the foreground and back to the background. */
    static void toBackground() {
        // Drives the process lifecycle registry by hand: ON_START and then ON_STOP put the app
        // into the background, which is what starts or stops the check service.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    @SuppressWarnings("RestrictedApi")
    void runWorker() {
        // Builds the worker with a random id, empty input, run attempt 0 and a direct executor,
        // and calls doWork on the test thread, so its effects are visible as soon as it returns.
        new CheckMessagesWorker(app, new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, WorkManagerImpl.getInstance(app).getWorkTaskExecutor(),
                WorkerFactory.getDefaultWorkerFactory(), null, null)).doWork();
    }

    @Test
    public void backgroundCheckNotifiesANewMessage() throws Exception {
        saveSession();
        HttpClientHolder.login("anna", "anna123", app);
        toBackground();
        // Going to the background stores -1 as the last seen message id, so the first worker run
        // only records a baseline.
        assertEquals(-1, DeviceIdProvider.preferences.getInt("id", 0));
        Intent start = shadowOf(app).getNextStartedService();
        // Two start commands; the foreground notification offers a STOP action.
        ServiceController<CheckMessagesService> service = Robolectric.buildService(CheckMessagesService.class, start).create().startCommand(0, 1).startCommand(0, 2);
        assertEquals("STOP", shadowOf(service.get()).getLastForegroundNotification().actions[0].title);

        NotificationManager nm = app.getSystemService(NotificationManager.class);
        runWorker();  // the first run remembers the newest message without a notification
        int newest = DeviceIdProvider.preferences.getInt("id", -1);
        // Notification id 2 with no tag is the one a new message would post.
        assertTrue(newest > 0 && shadowOf(nm).getNotification(null, 2) == null);
        // A new message for car 101 makes the next run post a notification titled with that car's
        // plate and raise the stored id.
        HttpClientHolder.sendMessage(new String[] {"101"}, "Unload at gate 4", null, app);
        runWorker();
        Notification posted = shadowOf(nm).getNotification(null, 2);
        assertEquals("ABC123", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Unload at gate 4", posted.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(DeviceIdProvider.preferences.getInt("id", -1) > newest);

        // The STOP receiver stops the service that was started above.
        new StopServiceReceiver().onReceive(app, new Intent());
        assertEquals(start.getComponent(), shadowOf(app).getNextStoppedService().getComponent());
        service.destroy();
        List<WorkInfo> queued = WorkManager.getInstance(app).getWorkInfosByTag(CheckMessagesWorker.class.getName()).get();
        // Stopping cancels the queued checks: three work entries under the worker's class tag end
        // up CANCELLED.
        assertEquals(3, queued.stream().filter(w -> w.getState() == WorkInfo.State.CANCELLED).count());
    }

    @Test
    public void loggedOutStartsNothingAndFetchesNothing() throws Exception {
        // Without a session, going to the background starts no service and stops the check service
        // instead.
        toBackground();
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(CheckMessagesService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // A refused login leaves no session, so the worker fetches nothing and the stored id stays
        // 1.
        HttpClientHolder.login("anna", "wrong", app);
        DeviceIdProvider.preferences.edit().putString("deviceId", "d1").putInt("id", 1).commit();
        runWorker();
        assertEquals(1, DeviceIdProvider.preferences.getInt("id", -1));
    }
}
