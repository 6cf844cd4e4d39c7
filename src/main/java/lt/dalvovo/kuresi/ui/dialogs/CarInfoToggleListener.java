/*
 * Click listener with two roles picked by mode: any nonzero mode shows the MenuPopupHelper held in
 * target, while mode 0 swaps the car info dialog between its detail scroll view and its map, so
 * exactly one of the two is visible and the expand icon follows.
 */
package lt.dalvovo.kuresi.ui.dialogs;

import android.view.View;

import androidx.appcompat.view.menu.MenuPopupHelper;

import lt.dalvovo.kuresi.R;

public final class CarInfoToggleListener implements View.OnClickListener
{
	public final int mode;
	public final Object target;

	public CarInfoToggleListener(int mode, Object target)
	{
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void onClick(View v)
	{
		boolean showsMenu = mode != 0;

		if (showsMenu) {
			((MenuPopupHelper) target).show();
		}
		else {
			CarInfoDialog dialog = (CarInfoDialog) target;

			if (dialog.scrollView.getVisibility() == View.VISIBLE) {
				dialog.scrollView.setVisibility(View.GONE);
				dialog.mapView.setVisibility(View.VISIBLE);
				dialog.btnExpand.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.expand_more, 0, 0, 0);
			}
			else {
				dialog.scrollView.setVisibility(View.VISIBLE);
				dialog.mapView.setVisibility(View.GONE);
				dialog.btnExpand.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.expand_less, 0, 0, 0);
			}
		}

	}
}
