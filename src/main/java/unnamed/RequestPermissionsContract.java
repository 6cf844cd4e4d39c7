/*
 * Implements a permission request contract. It builds the request intent carrying the permission
 * names, maps the returned grant codes back to those names, and can skip the request when every
 * permission is already held. Results are maps from permission name to whether it was granted, and
 * a cancelled or incomplete reply yields an empty map.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Pair;

import androidx.activity.ComponentActivity;
import androidx.core.content.PermissionChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RequestPermissionsContract extends ActivityResultContract<String[], Map<String, Boolean>> {

    @Override
    public final Intent createIntent(ComponentActivity context, String[] input) {
        Intrinsics.checkNotNullParameter("context", context);
        Intrinsics.checkNotNullParameter("input", input);
        // The requested names travel under the same permissions extra key that parseResult reads
        // back.
        Intent putExtra = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
        Intrinsics.checkNotNullExpressionValue("Intent(ACTION_REQUEST_PE\u2026EXTRA_PERMISSIONS, input)", putExtra);
        return putExtra;
    }

    @Override
    public final Map parseResult(Intent intent, int resultCode) {
        boolean granted;
        Map noResults = Collections.emptyMap();
        // Any result code other than RESULT_OK, a null intent, or a missing names or results extra
        // gives the empty map.
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
                int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
                if (grantResults != null && permissions != null) {
                    ArrayList grantedList = new ArrayList(grantResults.length);
                    int length = grantResults.length;
                    int nameIndex = 0;
                    for (int resultIndex = 0; resultIndex < length; resultIndex++) {
                        // Every result but PERMISSION_GRANTED counts as denied.
                        if (grantResults[resultIndex] == PackageManager.PERMISSION_GRANTED) {
                            granted = true;
                        } else {
                            granted = false;
                        }
                        grantedList.add(Boolean.valueOf(granted));
                    }
                    ArrayList names = new ArrayList();
                    int nameCount = permissions.length;
                    while (nameIndex < nameCount) {
                        String name = permissions[nameIndex];
                        if (name != null) {
                            names.add(name);
                        }
                        nameIndex++;
                    }
                    Iterator nameIterator = names.iterator();
                    Iterator grantedIterator = grantedList.iterator();
                    ArrayList pairs = new ArrayList(Math.min(names.size(), grantedList.size()));
                    // Names and results pair by position and stop at the shorter list, so 3
                    // results with 2 names give 2 entries.
                    while (nameIterator.hasNext() && grantedIterator.hasNext()) {
                        Object permission = nameIterator.next();
                        Object isGranted = grantedIterator.next();
                        pairs.add(new Pair(permission, isGranted));
                    }
                    return MapUtils.toMap(pairs);
                }
            }
            return noResults;
        }

        return noResults;
    }

    @Override
    public final SynchronousResult getSynchronousResult(ComponentActivity context, String[] input) {
        Map result;
        Intrinsics.checkNotNullParameter("context", context);
        Intrinsics.checkNotNullParameter("input", input);
        boolean allGranted = false;
        // An empty request is answered at once with an empty map.
        if (input.length == 0) {
            allGranted = true;
        }
        if (!allGranted) {
            int length = input.length;
            int index = 0;
            // The loop stops at the first permission not granted, and only running past the end
            // sets allGranted.
            while (true) {
                if (index >= length) {
                    allGranted = true;
                    break;
                } else if (!(PermissionChecker.checkSelfPermission(context, input[index]) == PermissionChecker.PERMISSION_GRANTED)) {
                    break;
                } else {
                    index++;
                }
            }
            if (allGranted) {
                // The capacity is whatever Global.capacityFor returns for the count, raised to at
                // least 16.
                int size = Global.capacityFor(input.length);
                if (size < 16) {
                    size = 16;
                }
                // The LinkedHashMap keeps the request order, and each name maps to TRUE.
                result = new LinkedHashMap(size);
                for (String permission : input) {
                    result.put(permission, Boolean.TRUE);
                }
                return new SynchronousResult(result);
            }
            // Returning null when any permission is missing means no synchronous result is
            // offered.
            return null;
        }
        result = Collections.emptyMap();
        return new SynchronousResult(result);
    }
}
