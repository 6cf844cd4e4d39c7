/*
 * Builds the messages screen: inflates its layout into this LinearLayout, binds its views, and
 * wires the filter controls, search field, buttons and swipe refresh to the message list and the
 * shared view model. scrollOffset and filterShown are state shared with FilterBarScrollListener,
 * which hides and shows llMessageFilter. The constructor must bind views before any field is
 * touched, since every later step reads them.
 */
package lt.dalvovo.kuresi.ui.messages_page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import lt.dalvovo.kuresi.ETApp;
import lt.dalvovo.kuresi.R;
import lt.dalvovo.kuresi.dto.LoginPermissionsDTO;
import lt.dalvovo.kuresi.ui.car_page.CarPageClickListener;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unnamed.HttpClientHolder;
import unnamed.MessageFilter;

public class MessagesPage extends LinearLayout {

    public static final int DEFAULT_POSITION = 0;

    @BindView(R.id.et_message_filter)
    EditText etMessageFilter;

    @BindView(R.id.btn_compose)
    Button btnCompose;

    @BindView(R.id.btn_clear)
    Button btnClear;

    @BindView(R.id.sp_message_filter)
    Spinner spMessageFilter;

    @BindView(R.id.cb_unseen)
    CheckBox cbUnseen;

    @BindView(R.id.rv_messages)
    MessageRecyclerView rvMessages;

    @BindView(R.id.ll_message_filter)
    LinearLayout llMessageFilter;

    @BindView(R.id.btn_scroll_top)
    Button btnScrollTop;

    @BindView(R.id.sl_messages)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Pixels scrolled toward the next bar toggle since the last one; FilterBarScrollListener adds
     * to it and resets it.
     */
    public int scrollOffset = 0;

    /**
     * Starts true to match the bar's starting translation of 0.
     */
    public boolean filterShown = true;

    public MessagesPage(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the layout becomes a child of this view, and the inflated root is
        // what the bound views are looked up in.
        ButterKnife.bind(this, inflater.inflate(R.layout.page_messages, this, true));
        MessageAdapter adapter = new MessageAdapter(context, new PageAdapterListener(this, context));

        rvMessages.setMessageAdapter(adapter);

        List<String> list = new ArrayList<>();
        // Labels are added in values() order, so spinner position i shows the constant at index i
        // of that array.
        for (MessageFilter value : MessageFilter.values()) {
            int resourceId;
            switch (value) {
                case ALL:
                    resourceId = R.string.all;
                    break;

                case SENT:
                    resourceId = R.string.sent;
                    break;

                case RECEIVED:
                    resourceId = R.string.received;
                    break;

                default:
                    resourceId = R.string.unknown;
                    break;
            }
            // Reads strings through ETApp.instance, so that instance must already be set.
            list.add(ETApp.instance.getString(resourceId));
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(context, R.layout.spinner_item, list);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spMessageFilter.setAdapter(spinnerAdapter);
        spMessageFilter.setOnItemSelectedListener(new FilterSpinnerListener(this));

        cbUnseen.setOnClickListener(new FilterActionClickListener(this, 0));
        etMessageFilter.addTextChangedListener(new FilterTextWatcher(this));
        btnCompose.setOnClickListener(new CarPageClickListener(4, context));
        btnClear.setOnClickListener(new FilterActionClickListener(this, 1));
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));

        // Action 2 takes the default branch in FilterActionClickListener.
        btnScrollTop.setOnClickListener(new FilterActionClickListener(this, 2));
        rvMessages.addOnScrollListener(new ScrollTopVisibilityListener(this));
        LoginPermissionsDTO permissions = HttpClientHolder.loginPermissions;
        // Hidden only when permissions are loaded and forbid writing.
        if (permissions != null && !permissions.chatWriteEnabled) {
            btnCompose.setVisibility(View.GONE);
        }
        // A third scroll listener on the list, besides the one it adds itself and the scroll-top
        // one above.
        rvMessages.addOnScrollListener(new FilterBarScrollListener(this));
    }

    /**
     * Static, and works on a view, so it must be called on the UI thread.
     */
    public static void stopRefreshing(MessagesPage page) {
        page.swipeRefresh.setRefreshing(false);
    }
}
