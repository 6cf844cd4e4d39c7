/*
 * Does the same read marking as MarkReadClickListener, but when the message body gains focus.
 */
package lt.dalvovo.kuresi.ui.messages_page;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.View;

import unnamed.ActionRunnable;
import unnamed.MessageRequest;

public final class MarkReadFocusListener implements View.OnFocusChangeListener {

    public final MessageAdapter adapter;

    public final MessageAdapter.Holder holder;

    public final MessageRequest message;

    public MarkReadFocusListener(MessageAdapter adapter, MessageAdapter.Holder holder, MessageRequest message) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus is ignored; only the first gain on an unread message acts.
        if (hasFocus) {
            if (!message.read) {
                // The task is queued before the flag is set, on the UI thread, while the task
                // itself runs on the pool.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new ActionRunnable(10, message));
                message.read = true;
                holder.tvBody.setTypeface(Typeface.DEFAULT);
            }
        }
    }
}
