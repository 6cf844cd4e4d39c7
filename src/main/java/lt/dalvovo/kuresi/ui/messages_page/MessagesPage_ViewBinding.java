/*
 * Assigns each bound field of MessagesPage from the page layout by id with a type check;
 * ButterKnife.bind in the page's constructor locates this class by the page's class name.
 */
package lt.dalvovo.kuresi.ui.messages_page;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;

import lt.dalvovo.kuresi.R;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

public class MessagesPage_ViewBinding implements Unbinder {
    public MessagesPage_ViewBinding(MessagesPage target, View source) {
        // The layout must declare MessageRecyclerView itself under this id, or the type check
        // fails.
        target.rvMessages = Utils.findRequiredViewAsType(source, R.id.rv_messages, "field 'rvMessages'", MessageRecyclerView.class);
        target.spMessageFilter = Utils.findRequiredViewAsType(source, R.id.sp_message_filter, "field 'spMessageFilter'", Spinner.class);
        target.cbUnseen = Utils.findRequiredViewAsType(source, R.id.cb_unseen, "field 'cbUnseen'", CheckBox.class);
        target.etMessageFilter = Utils.findRequiredViewAsType(source, R.id.et_message_filter, "field 'etMessageFilter'", EditText.class);
        target.btnCompose = Utils.findRequiredViewAsType(source, R.id.btn_compose, "field 'btnCompose'", Button.class);
        target.btnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btnClear'", Button.class);
        target.llMessageFilter = Utils.findRequiredViewAsType(source, R.id.ll_message_filter, "field 'llMessageFilter'", LinearLayout.class);
        target.btnScrollTop = Utils.findRequiredViewAsType(source, R.id.btn_scroll_top, "field 'btnScrollTop'", Button.class);
        // Each description names the field in the error raised when its id is missing or has
        // another type.
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.sl_messages, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
    }
}
