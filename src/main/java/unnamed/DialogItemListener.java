/*
 * Handles the choice made in the compose dialog's attachment chooser. Each choice starts an
 * activity for a result through the dialog, with its own request code, so the dialog's result
 * handler can tell the sources apart. Choice 0 creates an empty JPEG file in the cache's picker
 * folder, shares it through the app's FileProvider and asks the camera to write to it. Choice 1
 * picks an image, and any other choice opens any document.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

import lt.dalvovo.kuresi.ui.dialogs.ComposeMessageDialog;

// Attach-type chooser of the compose dialog: 0 camera, 1 gallery, 2 files; the result returns to the dialog.
public final class DialogItemListener implements DialogInterface.OnClickListener {

    public final int id;
    public final ComposeMessageDialog dialog;

    public DialogItemListener(int id, ComposeMessageDialog dialog) {
        this.id = id;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        Context context = dialog.context;
        switch (which) {
            case 0:
                try {
                    // mkdirs creates the folder on first use and does nothing when it exists.
                    // createTempFile adds a random part to the name, so photos don't overwrite
                    // each other.
                    File dir = new File(context.getCacheDir(), "picker");
                    dir.mkdirs();
                    File photo = File.createTempFile("photo_", ".jpg", dir);
                    // The authority is the package name plus ".fileprovider". If no provider with
                    // that authority is declared, getUriForFile throws, and the error is only
                    // logged.
                    Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photo);
                    // The path and URI are saved in the default preferences under the keys shown.
                    // Unlike fields of the dialog, preferences outlive the process.
                    PreferenceManager.getDefaultSharedPreferences(context).edit()
                            .putString("pl.aprilapps.easyphotopicker.last_photo", photo.getAbsolutePath())
                            .putString("pl.aprilapps.easyphotopicker.photo_uri", uri.toString()).apply();
                    // The read and write grants let the camera app write to the content URI.
                    Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    dialog.startActivityForResult(capture, 9068);
                } catch (Exception e) {
                    Logger.error(e);
                }
                break;

            case 1:
                dialog.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 4972);
                break;

            // Any which other than 0 or 1 lands here. CATEGORY_OPENABLE limits results to
            // documents that can be opened as streams.
            default:
                dialog.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                        .addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"), 2924);
                break;
        }
    }
}
