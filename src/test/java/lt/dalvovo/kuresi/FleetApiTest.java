/*
 * Exercises the app's HTTP client, HttpClientHolder, directly against the in-process fleet server
 * that TestFleet starts before each test and stops after it, so every test begins from a fresh
 * copy of the fleet data. One test walks a logged-in session through login, the car structure,
 * realtime vehicles, display settings and messages. The other checks that a failed login leaves no
 * session, that the structure call then throws IOException, and that an account lacking a
 * permission is refused messages. The client keeps the session between its static calls, so every
 * call after login depends on that login having succeeded.
 */
package lt.dalvovo.kuresi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import lt.dalvovo.kuresi.dto.LoginResponseDTO;
import lt.dalvovo.kuresi.dto.MessageResponseDTO;
import lt.dalvovo.kuresi.dto.RealtimeVehicleDTO;
import lt.dalvovo.kuresi.dto.StructureResponseCarDTO;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.HttpClientHolder;

/** The app's API client against the stub fleet server (send, read and download run in the page tests). */
@RunWith(RobolectricTestRunner.class)
public class FleetApiTest {
    /**
     * The Robolectric application context, passed to every client call.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * A new server per test keeps changes made by one test, such as sent or read messages, out of
     * the next.
     */
    @Before
    public void setUp() throws IOException { TestFleet.start(); }

    @After
    public void tearDown() { TestFleet.stop(); }

    @Test
    public void logsInAndReadsTheAccount() throws Exception {
        LoginResponseDTO login = HttpClientHolder.login("anna", "anna123", app);
        // Status code 0 is a successful login here; the second test sees 1 for a wrong password.
        assertEquals(0, login.status.code);
        assertTrue(login.body.permissions.chatWriteEnabled && HttpClientHolder.isAuthorized());

        StructureResponseCarDTO[] cars = HttpClientHolder.getStructure(app).getCarsByGroup();
        String[] numbers = Arrays.stream(cars).map(c -> c.stateNumber).toArray(String[]::new);
        // The expected order differs from the realtime list below, where ABC123 comes first, so
        // this checks getCarsByGroup's own ordering.
        assertArrayEquals(new String[] {"GHI789", "JKL012", "ABC123", "DEF456", "MNO345"}, numbers);

        List<RealtimeVehicleDTO> vehicles = HttpClientHolder.getRealtimeVehicles(app);
        // The realtime call leaves hourOffset at 0 against this server.
        assertEquals(0, HttpClientHolder.hourOffset);
        // Index 0 is expected to be a moving car with fresh data, and index 3 one whose last
        // report is old enough for dataIsOutdated to return true.
        RealtimeVehicleDTO driving = vehicles.get(0), stale = vehicles.get(3);
        assertEquals("ABC123", driving.stateNumber);
        assertEquals(72, driving.speed);
        // The names are joined with " | ", and the repeated name is kept.
        assertEquals("Jonas Jonaitis | Jonas Jonaitis | Petras Petraitis", driving.getDriverName(-2));
        assertFalse(driving.dataIsOutdated(Calendar.getInstance()));
        assertTrue(stale.dataIsOutdated(Calendar.getInstance()));
        assertEquals(12.5, HttpClientHolder.getDisplaySettings().get(0).getAsJsonObject().get("distance").getAsDouble(), 0);

        // Three messages are asked for and exactly three come back, the newest being message 8,
        // unread.
        MessageResponseDTO[] messages = HttpClientHolder.getMessages(3, app).messageArray;
        assertEquals(3, messages.length);
        assertEquals(8, messages[0].messageId);
        assertEquals(105, messages[0].recipientId);
        assertFalse(messages[0].isRead);
        assertEquals(128, messages[0].status);
    }

    @Test
    public void wrongPasswordAndMissingPermissionAreRefused() throws Exception {
        // Code 1 is the refusal, and isAuthorized being false afterwards shows that the failed
        // attempt left no session.
        assertEquals(1, HttpClientHolder.login("anna", "wrong", app).status.code);
        assertFalse(HttpClientHolder.isAuthorized());
        try {
            HttpClientHolder.getStructure(app);
            fail("structure without a session");
        } catch (IOException expected) {
        }
        // bob logs in successfully but is still refused messages, so the check is on his
        // permissions, not on having a session.
        HttpClientHolder.login("bob", "bob123", app);
        try {
            HttpClientHolder.getMessages(10, app);
            fail("bob may not read messages");
        } catch (IOException expected) {
        }
    }
}
