package lt.dalvovo.kuresi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import com.google.gson.JsonObject;
import fleet.FleetServer;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import lt.dalvovo.kuresi.ui.login.LoginActivity;
import lt.dalvovo.kuresi.ui.main.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import unnamed.DeviceIdProvider;
import unnamed.HttpClientHolder;

/** Shared set-up: stub server, clean preferences, no network for osmdroid, a fresh WorkManager running its tasks inline. */
abstract class AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    @SuppressWarnings("RestrictedApi")
    public void setUpApp() throws Exception {
        TestFleet.start();
        DeviceIdProvider.preferences.edit().clear().commit();
        HttpClientHolder.loginPermissions = null;
        MainActivity.carListViewModel = null;
        MainActivity.messagesViewModel = null;
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.getContentResolver().acquireContentProviderClient("lt.dalvovo.kuresi.lifecycle-process").close();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, new Configuration.Builder().build(), new WorkManagerTaskExecutor(Runnable::run), true));
    }

    @After
    @SuppressWarnings("RestrictedApi")
    public void tearDownApp() {
        TestFleet.stop();
        WorkManagerImpl.getInstance().getWorkDatabase().close();
        WorkManagerImpl.setDelegate(null);
    }

    /** Fills the login form and presses the button, as a user does. */
    static LoginActivity submit(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** A session saved by an earlier log in (and the device id of an earlier start). */
    static void saveSession() {
        DeviceIdProvider.preferences.edit().putBoolean("loggedIn", true).putString("username", "anna")
                .putString("password", "anna123").putString("deviceId", "d1").commit();
    }

    /** The i-th car of the stub server's data, changed in place (the server has no API for that). */
    static JsonObject serverCar(int i) throws Exception {
        Field data = FleetServer.class.getDeclaredField("data");
        data.setAccessible(true);
        return ((JsonObject) data.get(TestFleet.server)).getAsJsonArray("cars").get(i).getAsJsonObject();
    }

    /** The first view of the type under root, depth first. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
