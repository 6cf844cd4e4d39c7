package unnamed;

/** The main screen's first-start permission answer: only logged, the app works either way. */
public final class PermissionCallback implements PermissionRequest.Callback {
    @Override
    public void onResult(boolean allGranted) {
        Logger.log("Permissions granted: " + allGranted);
    }
}
