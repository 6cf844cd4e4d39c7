/*
 * Sends through HttpClientHolder, then asks the shared messages view model to load again so the
 * list includes the new message.
 */
package unnamed;

import lt.dalvovo.kuresi.ui.dialogs.ComposeMessageDialog;
import lt.dalvovo.kuresi.ui.main.MainActivity;

// Sends the composed text and attachment to every recipient car, then reloads the messages.
public final class SendMessageTask implements Runnable {

    public final ComposeMessageDialog dialog;
    public final String[] carIds;
    public final String body;

    public SendMessageTask(ComposeMessageDialog dialog, String[] carIds, String body) {
        this.dialog = dialog;
        this.carIds = carIds;
        this.body = body;
    }

    @Override
    public void run() {
        // A failure of the send or the reload is only logged; when the send throws, the reload is
        // skipped.
        try {
            HttpClientHolder.sendMessage(carIds, body, dialog.attachment, dialog.context);
            MainActivity.messagesViewModel.loadMessages(null);
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
