/*
 * Marks an unread message read on its first click on the row: queues a background task for it,
 * sets the local flag and drops the bold face.
 */
package lt.dalvovo.kuresi.ui.messages_page;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.View;

import unnamed.ActionRunnable;
import unnamed.MessageRequest;

public final class MarkReadClickListener implements View.OnClickListener {

    public final MessageAdapter.Holder holder;

    public final MessageAdapter adapter;

    public final MessageRequest message;

    public MarkReadClickListener(MessageAdapter adapter, MessageAdapter.Holder holder, MessageRequest message) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (!message.read) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new ActionRunnable(10, message));
            // The flag is set right after queuing, so later clicks, and the focus listener sharing
            // this message, queue nothing more.
            message.read = true;
            holder.tvBody.setTypeface(Typeface.DEFAULT);
        }
    }
}
