/*
 * Callers add permissions and callbacks, then call request(). If every permission is already held,
 * each callback gets true at once; otherwise a RequestFragment is added, asks the system in
 * onStart and, on the answer, removes itself and passes the result to each callback.
 */
package unnamed;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

/** Asks for runtime permissions through a headless fragment and reports whether all were granted. */
public final class PermissionRequest {
    public final FragmentActivity activity;
    public final ArrayList<String> permissions = new ArrayList<>();
    public final ArrayList<Callback> resultListeners = new ArrayList<>();

    public interface Callback {
        void onResult(boolean allGranted);
    }

    public PermissionRequest(FragmentActivity activity) {
        this.activity = activity;
    }

    public void request() {
        boolean allGranted = true;
        // An empty list leaves allGranted true, so callbacks get true with no prompt.
        for (String permission : permissions) {
            allGranted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (allGranted) {
            deliver(true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        // commitNow adds the fragment before request() returns.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "permissionRequest").commitNow();
    }

    public void deliver(boolean allGranted) {
        for (Callback callback : resultListeners) {
            callback.onResult(allGranted);
        }
    }

    public static class RequestFragment extends Fragment {
        public PermissionRequest request;

        @Override
        public void onStart() {
            super.onStart();
            // request is cleared once an answer arrives, so a fragment started again does not ask
            // a second time.
            if (request != null) {
                requestPermissions(request.permissions.toArray(new String[0]), 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty result array, as when the request is interrupted, counts as denied.
            boolean allGranted = grantResults.length > 0;
            for (int result : grantResults) {
                allGranted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // The request is taken and cleared before delivery, so the fragment keeps no reference
            // and delivers at most once.
            PermissionRequest done = request;
            request = null;
            // commitAllowingStateLoss lets the removal go through even after the activity's state
            // has been saved.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (done != null) {
                done.deliver(allGranted);
            }
        }
    }
}
