package unnamed;

import java.util.UUID;

/** Runs on every launch: creates the device id once. */
public final class StartupTask implements Runnable {
    @Override
    public void run() {
        if (!DeviceIdProvider.hasDeviceId()) {
            DeviceIdProvider.preferences.edit().putString("deviceId", UUID.randomUUID().toString()).apply();
        }
    }
}
