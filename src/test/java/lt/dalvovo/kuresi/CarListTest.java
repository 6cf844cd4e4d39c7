/*
 * Robolectric tests of the car list page and of the car details dialog, logged in against the stub
 * fleet server. logIn goes through the login form and stores the main activity, the page and the
 * recycler view in fields that every helper reads, so it must run first in each test. row lays the
 * list out at a fixed size so that view holders exist for the positions asked for. Several tests
 * change the server's car data in place through serverCar and then call CarListRefreshListener, to
 * check that the list and an open dialog follow the reload.
 */
package lt.dalvovo.kuresi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.gson.JsonObject;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import lt.dalvovo.kuresi.ui.car_page.CarListPage;
import lt.dalvovo.kuresi.ui.car_page.CarsRecyclerView;
import lt.dalvovo.kuresi.ui.dialogs.CarInfoDialog;
import lt.dalvovo.kuresi.ui.login.LoginActivity;
import lt.dalvovo.kuresi.ui.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.CarListRefreshListener;
import unnamed.MapEvent;

/** The car list (groups, status rule, filters, refresh) and the car details dialog. */
@RunWith(RobolectricTestRunner.class)
public class CarListTest extends AppTestBase {
    /**
     * Set by logIn; null until it has run.
     */
    MainActivity main;
    CarListPage page;
    CarsRecyclerView list;
    /**
     * Driver names as ABC123 shows them, joined by " | ".
     */
    static final String DRIVERS = "Jonas Jonaitis | Jonas Jonaitis | Petras Petraitis";

    /** Logs in through the form and opens the main screen on the car list. */
    void logIn(String user, String password) throws Exception {
        LoginActivity login = submit(user, password);
        waitFor(login::isFinishing);
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        page = find(main.getWindow().getDecorView(), CarListPage.class);
        list = page.findViewById(R.id.carList);
    }

    List<String> plates() {
        List<String> plates = new ArrayList<>();
        // Group headers are written as plate:group, so "GHI789:Kaunas, JKL012" means that GHI789
        // opens the Kaunas group and JKL012 follows inside it.
        for (MapEvent car : list.adapter.items) plates.add(car.stateNumber + (car.groupHeader ? ":" + car.groupName : ""));
        return plates;
    }

    View row(int position) {
        // Without a measure and layout pass the RecyclerView binds no holders and
        // findViewHolderForAdapterPosition returns null; 4000 px is tall enough for all five rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheCarsByGroupWithTheirDetails() throws Exception {
        logIn("anna", "anna123");
        waitFor(() -> list.adapter.items.size() == 5);
        // Groups come in the order Kaunas, Vilnius, and the car without a group comes last under
        // "-".
        assertEquals("[GHI789:Kaunas, JKL012, ABC123:Vilnius, DEF456, MNO345:-]", plates().toString());
        View abc = row(2);
        assertEquals("ABC123", text(abc, R.id.tvStateNumber));
        assertEquals("Lithuania, Vilnius, Ukmerges g. 120", text(abc, R.id.tvLocationString));
        assertEquals("Vilnius", text(abc, R.id.tv_group));
        assertEquals("12.5 km left", text(abc, R.id.tvDistanceLeft));
        // Row 3 (DEF456) hides both its distance line and its group line.
        assertEquals(View.GONE, row(3).findViewById(R.id.tvDistanceLeft).getVisibility());
        assertEquals(View.GONE, row(3).findViewById(R.id.tv_group).getVisibility());
        assertEquals(View.GONE, abc.findViewById(R.id.llDetailInfo).getVisibility());

        // The details checkbox expands the detail block of every row.
        page.findViewById(R.id.cbShowDetails).performClick();
        abc = row(2);
        assertEquals(View.VISIBLE, abc.findViewById(R.id.llDetailInfo).getVisibility());
        assertEquals("72 km/h", text(abc, R.id.tvSpeed));
        assertEquals(DRIVERS, text(abc, R.id.tvDriverName));
        assertEquals("54.71040, 25.26270", text(abc, R.id.tvLocation));
        assertEquals(View.GONE, row(1).findViewById(R.id.tvDriverName).getVisibility());

        // A reload with details shown: JKL012 has no driver, and only ABC123's coordinates and note change.
        JsonObject rt = serverCar(0).getAsJsonObject("rt");
        rt.addProperty("lat", 54.9);
        rt.addProperty("notes", "Empty");
        // Records the start of each changed range; waiting for 2 shows that the reload reported
        // ABC123's row as changed.
        List<Integer> changed = new ArrayList<>();
        list.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) { changed.add(start); }
        });
        new CarListRefreshListener(page).onRefresh();
        waitFor(() -> changed.contains(2));
        assertEquals("54.90000, 25.26270", text(row(2), R.id.tvLocation));
        assertEquals("Empty", text(row(2), R.id.tvNote));
    }

    @Test
    public void aCarOfAnUnknownGroupComesAfterTheNamedGroups() throws Exception {
        // Group id 99 matches no named group; the car then follows the named groups under a null
        // header, unlike MNO345, which has no group at all and is shown under "-".
        serverCar(1).addProperty("groupId", 99);
        logIn("anna", "anna123");
        waitFor(() -> list.adapter.items.size() == 5);
        assertEquals("[GHI789:Kaunas, JKL012, ABC123:Vilnius, DEF456:null, MNO345:-]", plates().toString());
    }

    @Test
    public void statusRuleAndFiltersPickTheCars() throws Exception {
        logIn("anna", "anna123");
        waitFor(() -> list.adapter.items.size() == 5);
        Spinner status = page.findViewById(R.id.spCarStatus);
        // Spinner positions: driving, ignition on, ignition off, stale (no GSM), no position.
        String[] expected = {"ABC123", "DEF456", "GHI789", "JKL012", "MNO345"};
        // Each status from 1 to 5 should leave exactly one car, expected[i - 1]; if more cars
        // match, the joined list is compared instead, so the failure message shows them.
        for (int i = 1; i <= 5; i++) {
            status.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(expected[i - 1], list.adapter.items.size() == 1 ? list.adapter.items.get(0).stateNumber : plates().toString());
        }
        status.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        EditText filter = page.findViewById(R.id.etCarFilter);
        // Lower case and a trailing space still match DEF456, which keeps its group header.
        filter.setText("def ");
        assertEquals("[DEF456:Vilnius]", plates().toString());
        // "1" occurs in the plates JKL012 and ABC123 only, and each keeps its group header.
        filter.setText("1");
        assertEquals("[JKL012:Kaunas, ABC123:Vilnius]", plates().toString());
        page.findViewById(R.id.btnClear).performClick();
        assertEquals(5, list.adapter.items.size());
    }

    @Test
    public void refreshStopsAlsoForAnEmptyAccount() throws Exception {
        // carl's account returns no cars; the refresh must still stop the spinner and clear the
        // loading flag.
        logIn("carl", "carl123");
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipe_refresh);
        // Waits for the first load to end, so the manual refresh below is the only load running.
        waitFor(() -> !MainActivity.carListViewModel.loading);
        swipe.setRefreshing(true);
        new CarListRefreshListener(page).onRefresh();
        waitFor(() -> !swipe.isRefreshing());
        assertFalse(MainActivity.carListViewModel.loading);
        assertEquals(0, list.adapter.items.size());
    }

    /** Taps the car at position and returns the details dialog it opens. */
    CarInfoDialog open(int position) {
        // llItem is the tappable part of a row; the dialog is shown through the fragment manager
        // under the tag "CarInfoDialog".
        row(position).findViewById(R.id.llItem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (CarInfoDialog) main.getSupportFragmentManager().findFragmentByTag("CarInfoDialog");
    }

    @Test
    public void tappingACarOpensItsDetails() throws Exception {
        logIn("anna", "anna123");
        waitFor(() -> list.adapter.items.size() == 5);
        CarInfoDialog dialog = open(2);
        View root = dialog.getDialog().getWindow().getDecorView();
        assertEquals("ABC123", text(root, R.id.tvTitle));
        LinearLayout rows = root.findViewById(R.id.llCarInfo);
        // Rows checked by index below: 1 the name, 4 the coordinates (tappable), 8 the speed, and
        // 19.
        assertEquals(22, rows.getChildCount());
        assertEquals("Truck 1", text(rows.getChildAt(1), R.id.value));
        assertEquals("72 km/h", text(rows.getChildAt(8), R.id.value));
        assertEquals("11500", text(rows.getChildAt(19), R.id.value));
        assertEquals("Driver: " + DRIVERS, text(root, R.id.tvDriverName));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tbShowRoute).getVisibility());

        rows.getChildAt(4).performClick();
        Intent geo = shadowOf(main.getApplication()).getNextStartedActivity();
        // The geo intent gives the coordinates with six decimals.
        assertEquals("geo:54.710400,25.262700", geo.getDataString());
        // Expand hides the info scroll view and shows the map; show/hide then hides the toolbar.
        root.findViewById(R.id.btnExpand).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.scrollView).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.mapView).getVisibility());
        root.findViewById(R.id.btnShowHide).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.toolBar).getVisibility());
        root.findViewById(R.id.btnClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("CarInfoDialog") == null);
    }

    @Test
    public void routeToggleIsHiddenWithoutShowRoute() throws Exception {
        // bob's permissions lack showRoute, so the route toggle is hidden.
        logIn("bob", "bob123");
        waitFor(() -> list.adapter.items.size() == 2);
        View root = open(0).getDialog().getWindow().getDecorView();
        assertEquals(View.GONE, root.findViewById(R.id.tbShowRoute).getVisibility());
    }

    /** Scrolls the list by each dy in turn and lets the bar's animation finish. */
    void scroll(int... steps) {
        // Each scrollBy reaches the scroll listener as a separate dy.
        for (int dy : steps) list.scrollBy(0, dy);
        // One second of looper time lets the bar's translation animation finish before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void scrollingPast25pxHidesAndShowsTheFilterBar() throws Exception {
        logIn("anna", "anna123");
        waitFor(() -> list.adapter.items.size() == 5);
        View bar = page.findViewById(R.id.llFilter);
        // Only 150 px tall, so the five rows overflow and the list can actually scroll.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 150);
        assertTrue(bar.getHeight() > 0);
        // 20 px down leaves the bar in place and 40 px in all hides it; going up, 20 px keeps it
        // hidden and 40 px shows it again, so the switch happens between 20 and 40 px in each
        // direction.
        scroll(10, 10);
        assertEquals(0, bar.getTranslationY(), 0);
        scroll(10, 10);
        assertEquals(-bar.getHeight(), bar.getTranslationY(), 0);
        scroll(-10, -10);
        assertEquals(-bar.getHeight(), bar.getTranslationY(), 0);
        scroll(-10, -10);
        assertEquals(0, bar.getTranslationY(), 0);
    }

    @Test
    public void openDialogFollowsTheListsReloads() throws Exception {
        logIn("anna", "anna123");
        waitFor(() -> list.adapter.items.size() == 5);
        View root = open(2).getDialog().getWindow().getDecorView();
        LinearLayout rows = root.findViewById(R.id.llCarInfo);
        JsonObject rt = serverCar(0).getAsJsonObject("rt");
        rt.addProperty("speed", 0);
        rt.addProperty("lat", 54.9);
        rt.addProperty("location", "Lithuania, Kaunas");
        // Removing all three driver fields should hide the driver line in the open dialog.
        for (String driver : new String[] {"driverName", "dddDr1Name", "dddDr2Name"}) rt.remove(driver);
        new CarListRefreshListener(page).onRefresh();
        // Waiting on the open dialog's speed row shows that the dialog rebinds when the list
        // reloads.
        waitFor(() -> text(rows.getChildAt(8), R.id.value).equals("0 km/h"));
        // The coordinates row shows the raw numbers, while the geo intent below formats them to
        // six decimals.
        assertEquals("54.9 25.2627", text(rows.getChildAt(4), R.id.value));
        assertEquals("Lithuania, Kaunas", text(root, R.id.tvLocation));
        assertEquals(View.GONE, root.findViewById(R.id.tvDriverName).getVisibility());
        rows.getChildAt(4).performClick();
        assertEquals("geo:54.900000,25.262700", shadowOf(main.getApplication()).getNextStartedActivity().getDataString());
    }
}
