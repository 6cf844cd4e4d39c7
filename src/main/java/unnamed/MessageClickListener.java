package unnamed;

import android.view.View;

import lt.dalvovo.kuresi.ui.dialogs.ComposeMessageDialog;
import lt.dalvovo.kuresi.ui.messages_page.MessageAdapter;

// Reply button of a message row: opens the compose dialog with the message's car as recipient.
public final class MessageClickListener implements View.OnClickListener {

    public final MessageAdapter adapter;
    public final int id;
    public final MessageRequest message;

    public MessageClickListener(MessageAdapter adapter, int id, MessageRequest message) {
        this.adapter = adapter;
        this.id = id;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        ComposeMessageDialog dialog = new ComposeMessageDialog();
        dialog.recipients.add(message.recipient);
        dialog.show(adapter.context);
    }
}
