package lt.dalvovo.kuresi.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import lt.dalvovo.kuresi.R;

import unnamed.ViewBinder;

/**
 * Assigns each view field of the dialog from the view with the same id under source. This must run
 * before setupDialog touches any of these fields. The string names the target field.
 */
public class ComposeMessageDialog_ViewBinding implements Unbinder
{
	public ComposeMessageDialog_ViewBinding(ComposeMessageDialog target, View source)
	{
		target.etBody = ViewBinder.bindView(source, R.id.etBody, "field 'etBody'", EditText.class);
		target.spRecipient = ViewBinder.bindView(source, R.id.spRecipient, "field 'spRecipient'", Spinner.class);
		target.etFilter = ViewBinder.bindView(source, R.id.etFilter, "field 'etFilter'", EditText.class);
		target.btnAddRecipient = ViewBinder.bindView(source, R.id.btnAddRecipient, "field 'btnAddRecipient'", Button.class);
		target.btnSend = ViewBinder.bindView(source, R.id.btnSend, "field 'btnSend'", Button.class);
		target.llRecipients = ViewBinder.bindView(source, R.id.llRecipients, "field 'llRecipients'", LinearLayout.class);
		target.btnAttach = ViewBinder.bindView(source, R.id.btnAttach, "field 'btnAttach'", Button.class);
		target.tvAttachment = ViewBinder.bindView(source, R.id.tvAttachment, "field 'tvAttachment'", TextView.class);
		target.btnClose = ViewBinder.bindView(source, R.id.btnClose, "field 'btnClose'", Button.class);
	}
}
