/*
 * Holds the shared message list that MessageRecyclerView observes, along with paging values. The
 * constructor seeds an empty list and starts the first load; loadMessages queues a background task
 * with an optional RefreshListener.
 */
package lt.dalvovo.kuresi.ui.messages_page;

import android.app.Application;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.AndroidViewModel;
import unnamed.MessageRequest;
import unnamed.MultiTaskRunnable;
import androidx.lifecycle.MutableLiveData;

public final class MessagesViewModel extends AndroidViewModel {

    public final MutableLiveData<List<MessageRequest>> messages = new MutableLiveData<>();

    /**
     * Reset to 50 by a swipe refresh and by the scroll-to-top action.
     */
    public int pageSize = 50;

    public boolean hasMore = true;

    public boolean isLoading;

    public MessagesViewModel(Application application) {
        super(application);
        // setValue must run on the main thread, so this model has to be created there.
        messages.setValue(new ArrayList<>());
        loadMessages(null);
    }

    public final void loadMessages(RefreshListener listener) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new MultiTaskRunnable(this, 8, listener));
    }

    public interface LoadCallback {
    }
}
