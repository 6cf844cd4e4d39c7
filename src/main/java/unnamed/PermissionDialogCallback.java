package unnamed;

import android.app.AlertDialog;

// Shows the attach-type chooser once the storage permission is granted.
public final class PermissionDialogCallback implements PermissionRequest.Callback {

    public final AlertDialog dialog;

    public PermissionDialogCallback(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean allGranted) {
        if (allGranted) {
            dialog.show();
        }
    }
}
