/*
 * Main screen that holds three swipe pages (car list at index 0, messages at 1, map at 2) with a
 * tab button for each and a popup menu. onCreate binds the views, asks for permissions once,
 * creates the two view models and keeps them in static fields, listens for local "notification"
 * broadcasts, builds the pager and wires the tabs and menu. Refreshing the cars and messages is
 * shared by onResume and RefreshThread, and each skips a view model that is already loading. The
 * map page receives location updates only while it is the selected page; page changes, onPause and
 * onResume turn them on and off.
 */
package lt.dalvovo.kuresi.ui.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.lifecycle.ViewModelProvider;

import org.osmdroid.config.Configuration;
import org.osmdroid.config.DefaultConfigurationProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lt.dalvovo.kuresi.ETApp;
import lt.dalvovo.kuresi.R;
import lt.dalvovo.kuresi.ui.car_page.CarListPage;
import lt.dalvovo.kuresi.ui.car_page.CarListViewModel;
import lt.dalvovo.kuresi.ui.car_page.CarPageClickListener;
import lt.dalvovo.kuresi.ui.dialogs.CarInfoToggleListener;
import lt.dalvovo.kuresi.ui.map_page.MapViewPage;
import lt.dalvovo.kuresi.ui.messages_page.MessagesPage;
import lt.dalvovo.kuresi.ui.messages_page.MessagesViewModel;
import lt.dalvovo.kuresi.ui.widget.SelectableButton;

import unnamed.BaseActivity;
import unnamed.BroadcastRegistry;
import unnamed.ActionRunnable;
import unnamed.DeviceIdProvider;
import unnamed.DropdownMenu;
import unnamed.MainActivityRunnable;
import unnamed.MenuItemHandler;
import unnamed.MultiTaskRunnable;
import unnamed.PermissionCallback;
import unnamed.PermissionRequest;
import unnamed.ViewListAdapter;

public class MainActivity extends BaseActivity {

    @BindView(R.id.btn_menu)
    Button btnMenu;
    @BindView(R.id.view_pager)
    CustomViewPager viewPager;

    @SuppressLint("RestrictedApi")
    @Override
    public final void onCreate(Bundle savedArgs) {
        super.onCreate(savedArgs);
        this.setContentView(R.layout.activity_main);

        // Must run before the click listeners below are set; until then btnCarList, btnMap and the
        // other bound fields are null.
        ButterKnife.bind(this, this.getWindow().getDecorView());

        AsyncTask.execute(new ActionRunnable(9, this));

        DefaultConfigurationProvider configProvider = (DefaultConfigurationProvider)Configuration.getInstance();
        // osmdroid sends this user agent with its map tile requests.
        configProvider.setUserAgentValue("lt.dalvovo.kuresi");

        SharedPreferences prefs = DeviceIdProvider.preferences;
        // The "permissionAsked" flag is saved straight after the request is sent, whatever the
        // user answers, so the dialog appears at most once per saved preferences.
        if (!prefs.getBoolean("permissionAsked", false)) {
            String[] permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            PermissionRequest permissionRequest = new PermissionRequest(this);
            List permissionList = Arrays.asList(permissions);
            if (permissionList != null) {
                ArrayList requested = permissionRequest.permissions;
                requested.clear();
                requested.addAll(permissionList);
            }
            PermissionCallback listener = new PermissionCallback();
            permissionRequest.resultListeners.add(listener);
            permissionRequest.request();

            prefs.edit().putBoolean("permissionAsked", true).apply();
        }

        // The view models are static, so a later MainActivity reuses the first one's instances
        // instead of creating them again.
        if (MainActivity.carListViewModel == null) {
            MainActivity.carListViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(CarListViewModel.class);
        }
        if (MainActivity.messagesViewModel == null) {
            MainActivity.messagesViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(MessagesViewModel.class);
        }

        this.btnCarList.setOnClickListener(new TabClickListener(this, 0));
        this.btnMessages.setOnClickListener(new CarPageClickListener(3, this));
        this.btnMap.setOnClickListener(new TabClickListener(this, 1));
        // Starts with the car list tab highlighted, matching the pager's first page, index 0.
        this.btnCarList.setSelected(true);

        // A local "notification" broadcast switches the pager to the messages page, index 1.
        this.notificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                MainActivity.this.viewPager.setCurrentItem(1);
            }
        };

        // Register the receiver for local "notification" broadcasts
        BroadcastRegistry registry = BroadcastRegistry.getInstance(this);
        BroadcastReceiver receiver = this.notificationReceiver;
        IntentFilter filter = new IntentFilter("notification");
        // Each new entry goes into two maps under the receivers lock: the list for this receiver
        // and the list for each action in the filter. Here the filter has one action, so the entry
        // is added once to each map.
        synchronized (registry.receivers) {
            BroadcastRegistry.ReceiverEntry entry = new BroadcastRegistry.ReceiverEntry(receiver, filter);
            ArrayList<BroadcastRegistry.ReceiverEntry> entries = registry.receivers.get(receiver);
            if (entries == null) {
                entries = new ArrayList<>(1);
                registry.receivers.put(receiver, entries);
            }
            entries.add(entry);
            for (int i = 0; i < filter.countActions(); i++) {
                String action = filter.getAction(i);
                ArrayList<BroadcastRegistry.ReceiverEntry> actionEntries = registry.actions.get(action);
                if (actionEntries == null) {
                    actionEntries = new ArrayList<>(1);
                    registry.actions.put(action, actionEntries);
                }
                actionEntries.add(entry);
            }
        }

        ArrayList<View> pages = new ArrayList<>();

        // The adapter is given the list while it is still empty; the pages are added afterwards
        // and notifyDataSetChanged makes the pager see all three.
        PagerAdapter adapter = new ViewListAdapter(pages);
        this.viewPager.setAdapter(adapter);

        this.mapPage = new MapViewPage(this);
        CarListPage carListPage = new CarListPage(this);
        // The order of adding fixes the page indexes used by the tabs, the page listener and
        // setCurrentItem: 0 car list, 1 messages, 2 map.
        pages.add(carListPage);
        pages.add(new MessagesPage(this));
        pages.add(this.mapPage);

        // Notify the pager that the page list changed
        adapter.notifyDataSetChanged();

        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageSelected(int position) {
                ETApp.instance.inputMethodManager.hideSoftInputFromWindow(MainActivity.this.viewPager.getWindowToken(), 0);
                // Swiping is turned off on the map page (index 2) so drags move the map rather
                // than the pager.
                MainActivity.this.viewPager.setPagingEnabled(position != 2);
                MainActivity.this.btnCarList.setSelected(position == 0);
                MainActivity.this.btnMessages.setSelected(position == 1);
                MainActivity.this.btnMap.setSelected(position == 2);
                // Location updates run only while the map page is selected and stop on any other
                // page.
                if (position == 2) {
                    MainActivity.this.mapPage.requestLocationUpdates();
                } else {
                    MainActivity.this.mapPage.unregisterListener();
                }

            }
        };
        this.viewPager.addOnPageChangeListener(listener);
        DropdownMenu menu = new DropdownMenu(this, this.btnMenu);
        // The menu items come from the main_menu resource; clicks on them go to MenuItemHandler
        // with code 2.
        new SupportMenuInflater(this).inflate(R.menu.main_menu, menu.menuBuilder);
        menu.itemClickListener = new MenuItemHandler(this, 2);

        // Icons are shown in the popup.
        final MenuPopupHelper menuPopupHelper = new MenuPopupHelper(this, menu.menuBuilder, this.btnMenu);
        menuPopupHelper.setForceShowIcon(true);

        // The menu button's listener receives the popup helper with icons turned on; code 1 picks
        // its behaviour.
        this.btnMenu.setOnClickListener(new CarInfoToggleListener(1, menuPopupHelper));

        carListPage.post(new MainActivityRunnable(this, 0));

        Bundle args = this.getIntent().getExtras();
        // When launched with a true "notification" extra, the activity opens on the messages page,
        // not the car list.
        if (args != null && args.getBoolean("notification")) {
            this.viewPager.setCurrentItem(1);
        }
    }

    public static void showMessagesPage(MainActivity activity) {
        activity.viewPager.setCurrentItem(1);
    }

    @Override
    public final void onDestroy() {
        // Interrupting ends the refresh loop, either through the sleep's InterruptedException or
        // the isInterrupted check.
        this.refreshThread.interrupt();

        // Unregister the "notification" receiver
        BroadcastRegistry registry = BroadcastRegistry.getInstance(this);
        BroadcastReceiver receiver = this.notificationReceiver;
        // Reverses the registration in onCreate: the receiver's entries are marked dead, dropped
        // from each action list, and an action whose list becomes empty is removed from the map.
        // Lists are walked backwards so remove(k) does not shift the items still to be checked.
        synchronized (registry.receivers) {
            ArrayList<BroadcastRegistry.ReceiverEntry> entries = registry.receivers.remove(receiver);
            if (entries != null) {
                for (int i = entries.size() - 1; i >= 0; i--) {
                    BroadcastRegistry.ReceiverEntry entry = entries.get(i);
                    entry.dead = true;
                    for (int j = 0; j < entry.filter.countActions(); j++) {
                        String action = entry.filter.getAction(j);
                        ArrayList<BroadcastRegistry.ReceiverEntry> actionEntries = registry.actions.get(action);
                        if (actionEntries != null) {
                            for (int k = actionEntries.size() - 1; k >= 0; k--) {
                                BroadcastRegistry.ReceiverEntry actionEntry = actionEntries.get(k);
                                if (actionEntry.receiver == receiver) {
                                    actionEntry.dead = true;
                                    actionEntries.remove(k);
                                }
                            }
                            if (actionEntries.size() <= 0) {
                                registry.actions.remove(action);
                            }
                        }
                    }
                }
            }
        }
        super.onDestroy();
    }

    /**
     * Refreshes cars and messages every 10 seconds (TimeUnit gives 10,000 ms) until interrupted. A
     * view model already loading is skipped for that round, so loads do not pile up.
     */
    public final class RefreshThread extends Thread {
        @Override
        public void run() {
            super.run();

            while(!this.isInterrupted()) {
                try {
                    CarListViewModel carVM = MainActivity.carListViewModel;
                    if (!carVM.loading) {
                        AsyncTask.execute(new MultiTaskRunnable(carVM, 5, null));
                    }
                    MessagesViewModel messageVM = MainActivity.messagesViewModel;
                    if (!messageVM.isLoading) {
                        messageVM.loadMessages(null);
                    }
                    Thread.sleep(TimeUnit.SECONDS.toMillis(10L));
                } catch (InterruptedException e) {
                    break;
                }
            }

        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // mapPage is only set partway through onCreate, so it is checked for null before location
        // updates are stopped.
        if (this.mapPage != null) {
            this.mapPage.unregisterListener();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshes straight away on return to the screen, with the same skip-if-loading checks as
        // RefreshThread.
        CarListViewModel carVM = MainActivity.carListViewModel;
        if (!carVM.loading) {
            AsyncTask.execute(new MultiTaskRunnable(carVM, 5, null));
        }

        MessagesViewModel messageVM = MainActivity.messagesViewModel;
        if (!messageVM.isLoading) {
            messageVM.loadMessages(null);
        }
        // Location updates are resumed only if the map page (index 2) is showing; onPause stopped
        // them.
        if (this.viewPager.getCurrentItem() == 2) {
            this.mapPage.requestLocationUpdates();
        }
    }

    public static CarListViewModel carListViewModel;
    public RefreshThread refreshThread;
    @BindView(R.id.btn_car_list)
    SelectableButton btnCarList;
    @BindView(R.id.btn_messages)
    SelectableButton btnMessages;
    @BindView(R.id.btn_map)
    SelectableButton btnMap;
    public static MessagesViewModel messagesViewModel;
    public MapViewPage mapPage;
    public BroadcastReceiver notificationReceiver;
}
