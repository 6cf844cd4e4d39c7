/*
 * Fills each view field of MessageAdapter.Holder by looking up its id in the row view, with the
 * type checked. ButterKnife.bind in Holder's constructor locates this class by the holder's class
 * name.
 */
package lt.dalvovo.kuresi.ui.messages_page;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import lt.dalvovo.kuresi.R;

import butterknife.internal.Utils;

public class MessageAdapter$Holder_ViewBinding implements Unbinder {
    public MessageAdapter$Holder_ViewBinding(MessageAdapter.Holder target, View source) {
        // The description string names the field in the error raised when the layout lacks the id
        // or the view has another type.
        target.tvBody = Utils.findRequiredViewAsType(source, R.id.tv_message_body, "field 'tvBody'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_message_date, "field 'tvDate'", TextView.class);
        target.tvRecipient = Utils.findRequiredViewAsType(source, R.id.tv_message_recipient, "field 'tvRecipient'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_message_icon, "field 'ivIcon'", ImageView.class);
        target.btnReply = Utils.findRequiredViewAsType(source, R.id.btn_message_reply, "field 'btnReply'", Button.class);
        target.btnDownload = Utils.findRequiredViewAsType(source, R.id.btn_message_attach, "field 'btnDownload'", Button.class);
        target.llInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_info_container, "field 'llInfoContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
