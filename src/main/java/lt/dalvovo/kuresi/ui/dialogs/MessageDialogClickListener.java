package lt.dalvovo.kuresi.ui.dialogs;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;

import lt.dalvovo.kuresi.R;

import unnamed.MapEvent;
import unnamed.SendMessageTask;

/**
 * Click handler for the compose dialog. Action 0 validates and sends the message; any other action
 * only dismisses the dialog.
 */
public final class MessageDialogClickListener implements View.OnClickListener {

    public final ComposeMessageDialog dialog;
    public final int action;

    public MessageDialogClickListener(ComposeMessageDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        switch (this.action) {
            case 0:
                // Each recipient nick is turned into a car id by matching it against the name of a
                // car on the car page. The first car with that name wins; a nick whose car has left
                // the list since it was added is skipped.
                ArrayList<String> recipientNicks = dialog.recipients;
                ArrayList<String> recipientIds = new ArrayList<>();
                for (String nick : recipientNicks) {
                    MapEvent recipientCar = null;
                    Iterator iterator = dialog.carListViewModel.getAllCars().iterator();
                    while (iterator.hasNext()) {
                        MapEvent event = (MapEvent) iterator.next();
                        if (event.stateNumber.equals(nick)) {
                            recipientCar = event;
                            break;
                        }
                    }
                    if (recipientCar != null) {
                        recipientIds.add(String.valueOf(recipientCar.id));
                    }
                }

                // The body is trimmed, so a body of only whitespace counts as empty.
                String messageBody = dialog.etBody.getText().toString().trim();

                // No recipients is checked first. An empty body is rejected only when there is
                // also no attachment, so an attachment alone can be sent.
                if (recipientIds.isEmpty()) {
                    Toast.makeText(dialog.context, dialog.getString(R.string.no_recipients), Toast.LENGTH_SHORT).show();
                } else if (messageBody.isEmpty() && dialog.attachment == null) {
                    Toast.makeText(dialog.context, dialog.getString(R.string.empty_message), Toast.LENGTH_SHORT).show();
                } else {
                    String[] recipients = recipientIds.toArray(new String[0]);
                    // The send runs on the shared pool. The dialog is closed and the toast is
                    // shown straight away, without waiting for the result.
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(new SendMessageTask(dialog, recipients, messageBody));

                    dialog.dismiss();
                    Toast.makeText(dialog.context, dialog.getString(R.string.sending), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                this.dialog.dismiss();
        }
    }
}
