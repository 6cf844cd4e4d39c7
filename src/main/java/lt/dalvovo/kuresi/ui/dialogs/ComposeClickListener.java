/*
 * Click listener for the compose dialog: mode 0 adds the recipient selected in the spinner, and
 * any other mode removes the current attachment.
 */
package lt.dalvovo.kuresi.ui.dialogs;

import android.view.View;

import java.util.ArrayList;

import unnamed.ViewUtils;

public final class ComposeClickListener implements View.OnClickListener
{
	public final int mode;
	public final ComposeMessageDialog dialog;

	public ComposeClickListener(ComposeMessageDialog dialog, int mode)
	{
		this.mode = mode;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		switch (mode) {
			case 0:
				// An empty spinner adds nothing and a duplicate is ignored; a new recipient is
				// then dropped from the spinner options by the refresh.
				if (dialog.spRecipient.getCount() > 0) {
					String selected = dialog.spRecipient.getSelectedItem().toString();
					ArrayList<String> recipients = dialog.recipients;
					boolean alreadyAdded = false;

					for (String recipient : recipients) {
						if (recipient.equals(selected)) {
							alreadyAdded = true;
							break;
						}
					}

					if (!alreadyAdded) {
						recipients.add(selected);
						dialog.refreshRecipientSpinner();
						dialog.addRecipientView(selected);
					}
				}
				break;
			default:
				// Reverses a file pick: clears the file and its label and shows the attach button
				// again.
				dialog.attachment = null;
				ViewUtils.setText(dialog.tvAttachment, "");
				dialog.btnAttach.setVisibility(View.VISIBLE);
				break;
		}

	}
}
