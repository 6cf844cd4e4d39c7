/*
 * Handles three filter-bar controls, picked by the action code given at construction: 0 reapplies
 * the unseen checkbox, 1 clears the search text, and any other value returns to the first page of
 * messages and slides the filter bar back in.
 */
package lt.dalvovo.kuresi.ui.messages_page;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import lt.dalvovo.kuresi.ui.main.MainActivity;

public final class FilterActionClickListener implements View.OnClickListener {

    public final int action;

    public final MessagesPage page;

    public FilterActionClickListener(MessagesPage page, int action) {
        this.action = action;
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // A checked box means unseen messages only, so showSeen is its inverse.
                page.rvMessages.filter.showSeen = !page.cbUnseen.isChecked();
                page.rvMessages.reloadMessages();
                break;

            case 1:
                // Clearing fires FilterTextWatcher, which sets an empty car filter and reloads.
                page.etMessageFilter.setText("");
                break;

            default:
                page.rvMessages.scrollToPosition(0);
                MessagesViewModel viewModel = MainActivity.messagesViewModel;
                viewModel.pageSize = 50;
                page.rvMessages.page = 1;
                viewModel.loadMessages(null);
                page.llMessageFilter.animate().translationY(0)
                        .setInterpolator(new DecelerateInterpolator(2))
                        .start();
                break;
        }
    }
}
