/*
 * Builds each dialog as a plain Dialog without a title. onCreateDialog sets the subclass's layout
 * first and then calls setupDialog, so the subclass can look up its views there. show(Context)
 * needs a FragmentActivity context and tags the fragment with the subclass's simple name.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

// A DialogFragment that sets its layout and lets the subclass set up the dialog.
public abstract class BaseDialog extends DialogFragment {

    public abstract int getLayoutId();

    public abstract void setupDialog(Dialog dialog);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        // Window features must be requested before content is set, or the window throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(getLayoutId());
        setupDialog(dialog);
        return dialog;
    }

    public void show(Context c) {
        show(((FragmentActivity) c).getSupportFragmentManager(), getClass().getSimpleName());
    }
}
