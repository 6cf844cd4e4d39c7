/*
 * Shows the scroll-to-top button only while the list is scrolled well down.
 */
package lt.dalvovo.kuresi.ui.messages_page;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollTopVisibilityListener extends RecyclerView.OnScrollListener {

    public final MessagesPage page;

    public ScrollTopVisibilityListener(MessagesPage page) {
        this.page = page;
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        // Rechecked on every scroll event; position 11 or more shows the button, while an empty
        // list (-1) hides it.
        if (page.rvMessages.getFirstVisibleItemPosition() > 10) {
            page.btnScrollTop.setVisibility(View.VISIBLE);
        } else {
            page.btnScrollTop.setVisibility(View.GONE);
        }
    }
}
