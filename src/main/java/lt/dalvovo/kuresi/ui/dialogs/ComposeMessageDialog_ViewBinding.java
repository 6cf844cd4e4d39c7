/*
 * ButterKnife view binder for ComposeMessageDialog. ButterKnife.bind looks up this class for that
 * dialog and calls the constructor with the decor view, which fills each bound field from its view
 * id.
 */
package lt.dalvovo.kuresi.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import lt.dalvovo.kuresi.R;

import butterknife.internal.Utils;

public class ComposeMessageDialog_ViewBinding implements Unbinder
{
	public ComposeMessageDialog_ViewBinding(ComposeMessageDialog target, View source)
	{
		// findRequiredViewAsType throws when the id is missing from the view tree or has another
		// type, naming the field in the message.
		target.etBody = Utils.findRequiredViewAsType(source, R.id.etBody, "field 'etBody'", EditText.class);
		target.spRecipient = Utils.findRequiredViewAsType(source, R.id.spRecipient, "field 'spRecipient'", Spinner.class);
		target.etFilter = Utils.findRequiredViewAsType(source, R.id.etFilter, "field 'etFilter'", EditText.class);
		target.btnAddRecipient = Utils.findRequiredViewAsType(source, R.id.btnAddRecipient, "field 'btnAddRecipient'", Button.class);
		target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", Button.class);
		target.llRecipients = Utils.findRequiredViewAsType(source, R.id.llRecipients, "field 'llRecipients'", LinearLayout.class);
		target.btnAttach = Utils.findRequiredViewAsType(source, R.id.btnAttach, "field 'btnAttach'", Button.class);
		target.tvAttachment = Utils.findRequiredViewAsType(source, R.id.tvAttachment, "field 'tvAttachment'", TextView.class);
		target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", Button.class);
	}

	/**
	 * Empty, so bound fields keep their view references after unbind.
	 */
	@Override
	public void unbind()
	{
	}
}
