package lt.dalvovo.kuresi;

import fleet.FleetServer;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/** Runs the stub fleet server (stubs/server) in-process on a free port over a fresh copy of stubs/fleet-data.json. */
public class TestFleet {
    static FleetServer server;

    /** Starts the server and points the app at it (System property "kuresi.server_url"). */
    public static FleetServer start() throws IOException {
        Path data = Files.createTempFile("fleet-data", ".json");
        Files.copy(Paths.get("stubs/fleet-data.json"), data, StandardCopyOption.REPLACE_EXISTING);
        data.toFile().deleteOnExit();
        server = new FleetServer(0, data);
        System.setProperty("kuresi.server_url", "http://localhost:" + server.port() + "/");
        return server;
    }

    public static void stop() {
        server.stop();
        System.clearProperty("kuresi.server_url");
    }
}
