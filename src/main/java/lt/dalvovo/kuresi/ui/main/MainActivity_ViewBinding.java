/*
 * Assigns each @BindView field of MainActivity from the matching view id inside the given root
 * view. Every lookup is required and typed, so a missing id, or a view of the wrong class (such as
 * a pager that is not a CustomViewPager), fails at bind time with the field named in the error.
 * unbind does nothing, so the references remain.
 */
package lt.dalvovo.kuresi.ui.main;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import lt.dalvovo.kuresi.R;
import lt.dalvovo.kuresi.ui.widget.SelectableButton;

import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity_ViewBinding(MainActivity target, View source) {
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
        target.btnCarList = Utils.findRequiredViewAsType(source, R.id.btn_car_list, "field 'btnCarList'", SelectableButton.class);
        target.btnMessages = Utils.findRequiredViewAsType(source, R.id.btn_messages, "field 'btnMessages'", SelectableButton.class);
        target.btnMap = Utils.findRequiredViewAsType(source, R.id.btn_map, "field 'btnMap'", SelectableButton.class);
        target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'btnMenu'", Button.class);
    }

    @Override
    public void unbind() {}
}
