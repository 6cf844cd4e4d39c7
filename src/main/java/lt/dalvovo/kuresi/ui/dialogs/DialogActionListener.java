/*
 * Handles a click by branching on the action code given at construction, with parent and param
 * cast to whatever that branch expects, so a wrong pairing fails with a ClassCastException when
 * clicked. Action 0 asks for storage read permission for a compose dialog. Action 1 removes one
 * recipient from that dialog. Action 2 starts a stop search on the map. Any other code hands a
 * message request to a background dispatch task.
 */
package lt.dalvovo.kuresi.ui.dialogs;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lt.dalvovo.kuresi.ui.map_page.CustomMapView;
import lt.dalvovo.kuresi.ui.messages_page.MessageAdapter;

import unnamed.DispatchTask;
import androidx.fragment.app.FragmentActivity;
import unnamed.MessageRequest;
import unnamed.PermissionDialogCallback;
import unnamed.PermissionRequest;

public final class DialogActionListener implements View.OnClickListener {

    /**
     * Owner of the click; its type depends on action: a ComposeMessageDialog for 0 and 1, a
     * CustomMapView for 2, a MessageAdapter otherwise.
     */
    public final Object parent;
    /**
     * Extra value for the action: the AlertDialog for 0, the recipient nick for 1, a Context for
     * 2, a MessageRequest otherwise.
     */
    public final Object param;
    public final int action;

    public DialogActionListener(Object parent, int action, Object param) {
        this.action = action;
        this.parent = parent;
        this.param = param;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                ComposeMessageDialog composeMessageDialog = (ComposeMessageDialog)this.parent;
                AlertDialog dialog = (AlertDialog)this.param;

                String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
                FragmentActivity hostActivity = composeMessageDialog.getActivity();
                // Each fill below clears the request's permission list before adding, so only the
                // last fill counts; the list ends up holding just READ_EXTERNAL_STORAGE.
                String[] noPermissions = new String[0];
                PermissionRequest permissionRequest = new PermissionRequest(hostActivity);
                List emptyList = Arrays.asList(noPermissions);
                if (emptyList != null) {
                    ArrayList requested = permissionRequest.permissions;
                    requested.clear();
                    requested.addAll(emptyList);
                }
                List permissionList = Arrays.asList(permissions);
                if (permissionList != null) {
                    ArrayList requested = permissionRequest.permissions;
                    requested.clear();
                    requested.addAll(permissionList);
                }

                // The callback holds the AlertDialog so the permission result can act on it; it
                // must be registered before request() runs.
                PermissionDialogCallback listener = new PermissionDialogCallback(dialog);
                permissionRequest.resultListeners.add(listener);
                permissionRequest.request();
                break;
            case 1:
                ComposeMessageDialog composeDialog = (ComposeMessageDialog)this.parent;
                String nick = (String)this.param;
                // The clicked view is taken to be the recipient's own chip, so it is removed from
                // the layout, and the spinner is refreshed so that nick can be picked again.
                composeDialog.recipients.remove(nick);
                composeDialog.llRecipients.removeView(view);
                composeDialog.refreshRecipientSpinner();
                break;
            case 2:
                CustomMapView.searchStops((CustomMapView)this.parent, (Context)this.param);
                break;
            default:
                MessageAdapter adapter = (MessageAdapter)this.parent;
                MessageRequest request = (MessageRequest)this.param;

                // Runs on the shared thread pool so the UI thread does not wait; 6 picks the
                // operation inside DispatchTask.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new DispatchTask(adapter, 6, request));
        }
    }
}
