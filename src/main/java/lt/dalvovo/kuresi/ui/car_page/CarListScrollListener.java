/*
 * Hides and shows the list page's filter bar according to how far the list has scrolled since the
 * last change. Each onScrolled call first compares the offset stored on CarListPage against 25,
 * then adds the new dy only when it points toward the next change. As a result, a flip always
 * takes effect on the callback after the one that crossed the threshold.
 */
package lt.dalvovo.kuresi.ui.car_page;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tracks scroll distance in scrollOffset and flips filterShown once it passes 25 either way.
 */
public final class CarListScrollListener extends RecyclerView.OnScrollListener {

    public final CarListPage listPage;

    public CarListScrollListener(final CarListPage listPage) {
        this.listPage = listPage;
    }

    // Hides the filter bar after enough downward scrolling and shows it again after enough upward scrolling
    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        // The check reads the offset before this call's dy is added. Example: while shown, calls
        // with dy=10 bring it to 10, 20 and then 30, and the bar hides on the fourth call.
        if (this.listPage.filterShown && this.listPage.scrollOffset > 25) {
            // A negative translation equal to the bar's height moves it fully above its laid-out
            // position.
            this.listPage.llFilter.animate()
                    .translationY(-(this.listPage.llFilter.getHeight()))
                    .setInterpolator(new AccelerateInterpolator(2))
                    .start();
            // Resetting makes the opposite direction count from zero.
            this.listPage.scrollOffset = 0;
            this.listPage.filterShown = false;
        } else if (!this.listPage.filterShown && this.listPage.scrollOffset < -25) {
            this.listPage.llFilter.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(2))
                    .start();
            this.listPage.scrollOffset = 0;
            this.listPage.filterShown = true;
        }

        // Movement away from the next flip is ignored, so scrolling up while shown never drives
        // the offset below zero.
        if (this.listPage.filterShown && dy > 0 || !this.listPage.filterShown && dy < 0) {
            this.listPage.scrollOffset += dy;
        }
    }
}
