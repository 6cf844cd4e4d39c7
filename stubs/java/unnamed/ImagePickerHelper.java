// Stand-in for the image/file picker library's result handling (the picker library is not served).
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

public final class ImagePickerHelper {

    /** A result without data is the camera's: it wrote into the file given to it. */
    public static boolean isCameraResult(Intent data) {
        return data == null || data.getData() == null && data.getClipData() == null;
    }

    public static void handlePickerResult(Intent data, Activity activity, FilePickerCallback callback) {
        // Only the Uri from getData is copied, while the library also reads each ClipData item of
        // a multiple pick and reports a failure to the callback instead of just printing it.
        try {
            ArrayList<File> files = new ArrayList<>();
            files.add(ImageFileHelper.copyUriToFile(activity, data.getData()));
            callback.onFilesPicked(files);
        } catch (Exception e) {
            e.printStackTrace();
            clearTempFiles(activity);
        }
    }

    public static void handleCameraResult(Activity activity, FilePickerCallback callback) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String uri = prefs.getString("pl.aprilapps.easyphotopicker.photo_uri", null);
        if (!TextUtils.isEmpty(uri)) {
            activity.revokeUriPermission(Uri.parse(uri), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        String path = prefs.getString("pl.aprilapps.easyphotopicker.last_photo", null);
        if (path != null && new File(path).length() > 0) {
            ArrayList<File> files = new ArrayList<>();
            files.add(new File(path));
            callback.onFilesPicked(files);
        }
        prefs.edit().remove("pl.aprilapps.easyphotopicker.last_photo").remove("pl.aprilapps.easyphotopicker.photo_uri").apply();
        clearTempFiles(activity);
    }

    /** Deletes the camera files in the picker's cache folder that no shot was written into. */
    public static void clearTempFiles(Activity activity) {
        File[] files = new File(activity.getCacheDir(), "picker").listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith("photo_") && file.length() == 0) {
                file.delete();
            }
        }
    }
}
