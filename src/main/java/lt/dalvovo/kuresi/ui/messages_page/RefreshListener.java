/*
 * Reloads messages from the first page when the user swipes to refresh, and posts a task to the
 * page after layout.
 */
package lt.dalvovo.kuresi.ui.messages_page;

import lt.dalvovo.kuresi.ui.main.MainActivity;

import unnamed.ActionRunnable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener, MessagesViewModel.LoadCallback {

    public final MessagesPage page;

    public RefreshListener(MessagesPage page) {
        this.page = page;
    }

    @Override
    public void onRefresh() {
        MessagesViewModel viewModel = MainActivity.messagesViewModel;
        viewModel.pageSize = 50;
        page.rvMessages.page = 1;
        // A new listener goes with the load so the task can call back to the page.
        viewModel.loadMessages(new RefreshListener(page));
    }

    public void reloadAfterLayout() {
        // post runs the task on the UI thread after pending layout work.
        page.post(new ActionRunnable(12, page));
    }
}
