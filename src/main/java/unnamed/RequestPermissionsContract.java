package unnamed;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.core.content.PermissionChecker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Requests several permissions at once; the result maps each permission name to whether it was
 * granted.
 */
public final class RequestPermissionsContract extends ActivityResultContract<String[], Map<String, Boolean>> {

    @Override
    public final Intent createIntent(ComponentActivity context, String[] input) {
        Intrinsics.checkNotNullParameter("context", context);
        Intrinsics.checkNotNullParameter("input", input);
        Intent putExtra = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
        Intrinsics.checkNotNullExpressionValue("Intent(ACTION_REQUEST_PE\u2026EXTRA_PERMISSIONS, input)", putExtra);
        return putExtra;
    }

    @Override
    public final Map parseResult(Intent intent, int i) {
        boolean z;
        Map map2 = EmptyMaps.MAP;
        if (i == -1) {
            if (intent != null) {
                String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
                int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
                if (intArrayExtra != null && stringArrayExtra != null) {
                    ArrayList arrayList = new ArrayList(intArrayExtra.length);
                    int length = intArrayExtra.length;
                    int i2 = 0;
                    for (int i3 = 0; i3 < length; i3++) {
                        // 0 is PERMISSION_GRANTED; every other value counts as denied.
                        if (intArrayExtra[i3] == 0) {
                            z = true;
                        } else {
                            z = false;
                        }
                        arrayList.add(Boolean.valueOf(z));
                    }
                    ArrayList arrayList2 = new ArrayList();
                    int length2 = stringArrayExtra.length;
                    while (i2 < length2) {
                        String str = stringArrayExtra[i2];
                        // Null names are dropped before pairing, so the names after them line up
                        // with earlier results.
                        if (str != null) {
                            arrayList2.add(str);
                        }
                        i2++;
                    }
                    Iterator it = arrayList2.iterator();
                    Iterator it2 = arrayList.iterator();
                    ArrayList arrayList3 = new ArrayList(Math.min(CollectionUtils.size(arrayList2), CollectionUtils.size(arrayList)));
                    // Pairing stops at the shorter of the two lists.
                    while (it.hasNext() && it2.hasNext()) {
                        Object next = it.next();
                        Object next2 = it2.next();
                        arrayList3.add(new Pair(next, next2));
                    }
                    return MapUtils.toMap(arrayList3);
                }
            }
            return map2;
        }

        return map2;
    }

    @Override
    public final SynchronousResult getSynchronousResult(ComponentActivity context, String[] input) {
        Map mapOf;
        Intrinsics.checkNotNullParameter("context", context);
        Intrinsics.checkNotNullParameter("input", input);
        boolean z = false;
        if (input.length == 0) {
            z = true;
        }
        if (!z) {
            int length = input.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    z = true;
                    break;
                } else if (!(PermissionChecker.checkSelfPermission(context, input[i]) == 0)) {
                    break;
                } else {
                    i++;
                }
            }
            if (z) {
                int size = Global.capacityFor(input.length);
                // The map capacity is never below 16.
                if (size < 16) {
                    size = 16;
                }
                mapOf = new LinkedHashMap(size);
                for (String str : input) {
                    mapOf.put(str, Boolean.TRUE);
                }
                return new SynchronousResult(mapOf);
            }
            return null;
        }
        mapOf = EmptyMaps.MAP;
        return new SynchronousResult(mapOf);
    }
}
