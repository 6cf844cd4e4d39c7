/*
 * Reads paging state from the shared messages view model and the page counter on the list view,
 * and asks the view model to load again with a larger size.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import lt.dalvovo.kuresi.ui.main.MainActivity;
import lt.dalvovo.kuresi.ui.messages_page.MessageRecyclerView;
import lt.dalvovo.kuresi.ui.messages_page.MessagesViewModel;

// Loads 50 more messages when the list is scrolled down to its last item.
public final class MessageScrollListener extends RecyclerView.OnScrollListener {

    public final MessageRecyclerView rv;

    public MessageScrollListener(MessageRecyclerView rv) {
        this.rv = rv;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        MessagesViewModel vm = MainActivity.messagesViewModel;
        int count = rv.adapter.getItemCount();
        // Fires only on a downward scroll that shows the last item, not while a load runs or when
        // nothing more exists; e.g. on page 2 the counter becomes 3 and pageSize 150.
        if (dy > 0 && count > 0 && rv.layoutManager.findLastVisibleItemPosition() == count - 1 && !vm.isLoading && vm.hasMore) {
            rv.page++;
            vm.pageSize = 50 * rv.page;
            vm.loadMessages(null);
        }
    }
}
