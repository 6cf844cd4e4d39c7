package lt.dalvovo.kuresi.ui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager whose swiping can be switched off, for example on the map page.
 */
public class CustomViewPager extends ViewPager {
    public final boolean unrestrictedSwipe;
    public boolean pagingEnabled;
    public float touchStartX;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.unrestrictedSwipe = true;
        this.pagingEnabled = true;
        // With three pages, a limit of 2 keeps every page alive while the user moves between them.
        this.setOffscreenPageLimit(2);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            return !this.unrestrictedSwipe && this.shouldBlockSwipe(event) ? false : super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            return !this.unrestrictedSwipe && this.shouldBlockSwipe(event) ? false : super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    /**
     * Tracks ACTION_DOWN and checks ACTION_UP and ACTION_MOVE. It returns true once
     * the finger is left of where it started. For example, a down at x=300 and a move to x=250
     * gives -50, so the swipe is blocked.
     */
    public final boolean shouldBlockSwipe(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                float touchDistanceX = event.getX() - this.touchStartX;
                return touchDistanceX < 0.0F;
            case MotionEvent.ACTION_DOWN:
                this.touchStartX = event.getX();
                return false;
            default:
                return false;
        }
    }
}
