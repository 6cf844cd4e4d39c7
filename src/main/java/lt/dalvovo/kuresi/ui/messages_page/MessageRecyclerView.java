/*
 * A RecyclerView for messages that keeps the current filters and page number and follows the view
 * model's shared message list. Every filter setter stores its value in the shared FilterState and
 * queues a background reload; the adapter is attached later through setMessageAdapter.
 */
package lt.dalvovo.kuresi.ui.messages_page;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lt.dalvovo.kuresi.ui.main.MainActivity;

import unnamed.ActionRunnable;
import unnamed.FilterState;
import androidx.lifecycle.LifecycleOwner;
import unnamed.MessageFilter;
import unnamed.MessageObserver;
import unnamed.MessageRequest;
import unnamed.MessageScrollListener;

public class MessageRecyclerView extends RecyclerView {

    /**
     * Final, but its fields are changed by the setters here and by FilterActionClickListener.
     */
    public final FilterState filter = new FilterState();

    public LinearLayoutManager layoutManager;

    public MessageAdapter adapter;

    public List<MessageRequest> messages = new ArrayList<>();

    /**
     * Reset to 1 by a swipe refresh and by the scroll-to-top button.
     */
    public int page = 1;

    /**
     * The context must implement LifecycleOwner, or the cast for observing the shared messages
     * throws ClassCastException.
     */
    public MessageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Set before observing, because LiveData may call the observer at once when the owner is
        // already started.
        setLayoutManager(layoutManager = new LinearLayoutManager(context));

        // Follow the shared message list of the view model
        MainActivity.messagesViewModel.messages.observe((LifecycleOwner) context, new MessageObserver(this, 5));

        addOnScrollListener(new MessageScrollListener(this));
    }

    public final void reloadMessages() {
        // Returns at once; each call queues its own task on the shared pool.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new ActionRunnable(11, this));
    }

    public int getFirstVisibleItemPosition() {
        // Gives RecyclerView.NO_POSITION (-1) when no row is visible.
        return layoutManager.findFirstVisibleItemPosition();
    }

    public void setCarFilter(String text) {
        filter.textFilter = text;
        reloadMessages();
    }

    public void setMessageAdapter(MessageAdapter adapter) {
        // Keeps a typed reference next to the one RecyclerView stores.
        this.adapter = adapter;
        this.setAdapter(adapter);
    }

    public void setMessageFilter(MessageFilter type) {
        filter.type = type;
        reloadMessages();
    }
}
