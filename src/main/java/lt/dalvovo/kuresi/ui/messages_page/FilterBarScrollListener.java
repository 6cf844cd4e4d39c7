/*
 * Slides the messages filter bar out after more than 25 pixels of downward scrolling and back in
 * after the same amount upward, using the scrollOffset and filterShown fields kept on
 * MessagesPage.
 */
package lt.dalvovo.kuresi.ui.messages_page;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public final class FilterBarScrollListener extends RecyclerView.OnScrollListener {

    public final MessagesPage page;

    public FilterBarScrollListener(MessagesPage page) {
        this.page = page;
    }

    // Hides the filter bar after scrolling down and shows it again after scrolling up
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The threshold is tested before this event's dy is added, so with dy of 10 each time the
        // offset goes 10, 20, 30 and the fourth event hides the bar.
        if (page.filterShown && page.scrollOffset > 25) {
            page.llMessageFilter.animate()
                    .translationY(-page.llMessageFilter.getHeight())
                    .setInterpolator(new AccelerateInterpolator(2))
                    .start();
            page.scrollOffset = 0;
            page.filterShown = false;
        } else if (!page.filterShown && page.scrollOffset < -25) {
            page.llMessageFilter.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(2))
                    .start();
            page.scrollOffset = 0;
            page.filterShown = true;
        }
        // Only movement toward a toggle is counted; scrolling the other way leaves the offset
        // unchanged.
        if (page.filterShown && dy > 0 || !page.filterShown && dy < 0) {
            page.scrollOffset += dy;
        }
    }
}
