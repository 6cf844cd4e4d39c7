package lt.dalvovo.kuresi.ui.messages_page;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;

import lt.dalvovo.kuresi.R;
import lt.dalvovo.kuresi.utils.SwipeRefreshLayout;

import unnamed.ViewBinder;

/**
 * Fills the nine page fields by view id and type. The quoted label names the field each lookup is
 * for, so the page layout must hold every one of these ids.
 */
public class MessagesPage_ViewBinding implements Unbinder {
    public MessagesPage_ViewBinding(MessagesPage target, View source) {
        target.rvMessages = ViewBinder.findRequiredViewAsType(source, R.id.rv_messages, "field 'rvMessages'", MessageRecyclerView.class);
        target.spMessageFilter = ViewBinder.findRequiredViewAsType(source, R.id.sp_message_filter, "field 'spMessageFilter'", Spinner.class);
        target.cbUnseen = ViewBinder.findRequiredViewAsType(source, R.id.cb_unseen, "field 'cbUnseen'", CheckBox.class);
        target.etMessageFilter = ViewBinder.findRequiredViewAsType(source, R.id.et_message_filter, "field 'etMessageFilter'", EditText.class);
        target.btnCompose = ViewBinder.findRequiredViewAsType(source, R.id.btn_compose, "field 'btnCompose'", Button.class);
        target.btnClear = ViewBinder.findRequiredViewAsType(source, R.id.btn_clear, "field 'btnClear'", Button.class);
        target.llMessageFilter = ViewBinder.findRequiredViewAsType(source, R.id.ll_message_filter, "field 'llMessageFilter'", LinearLayout.class);
        target.btnScrollTop = ViewBinder.findRequiredViewAsType(source, R.id.btn_scroll_top, "field 'btnScrollTop'", Button.class);
        target.swipeRefresh = ViewBinder.findRequiredViewAsType(source, R.id.sl_messages, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    }

    /**
     * Clears nothing, so the page keeps its views after unbind.
     */
    @Override
    public void unbind() {
    }
}
