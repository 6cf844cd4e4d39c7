/*
 * Holds a MenuBuilder whose callback forwards a selected item to the itemClickListener field. The
 * field is read at selection time, so the listener can be set or replaced after construction.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;

/** A popup menu's items: item clicks go to itemClickListener. */
public final class DropdownMenu {
    public final MenuBuilder menuBuilder;
    public PopupMenu.OnMenuItemClickListener itemClickListener;

    public DropdownMenu(Context context, View anchor) {
        menuBuilder = new MenuBuilder(context);
        menuBuilder.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                // With no listener the item counts as not handled (false); otherwise the
                // listener's answer is returned.
                return itemClickListener != null && itemClickListener.onMenuItemClick(item);
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
            }
        });
    }
}
