/*
 * Switches MainActivity's pager when a tab button is clicked. Index 0 opens the car list page, and
 * any other value opens the map page (index 2); MainActivity builds this listener with 1 for the
 * map tab.
 */
package lt.dalvovo.kuresi.ui.main;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {
    public final int tabIndex;
    public final MainActivity activity;

    public TabClickListener(MainActivity activity, int tabIndex) {
        this.tabIndex = tabIndex;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        switch (this.tabIndex) {
            case 0:
                this.activity.viewPager.setCurrentItem(0);
                break;
            default:
                this.activity.viewPager.setCurrentItem(2);
        }
    }
}
