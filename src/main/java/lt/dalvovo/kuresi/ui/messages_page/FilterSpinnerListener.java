/*
 * Turns a spinner selection into a MessageFilter and hands it to the message list, which stores it
 * and reloads.
 */
package lt.dalvovo.kuresi.ui.messages_page;

import android.view.View;
import android.widget.AdapterView;

import unnamed.MessageFilter;

public final class FilterSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final MessagesPage page;

    public FilterSpinnerListener(MessagesPage page) {
        this.page = page;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        MessageFilter filter = MessageFilter.ALL;
        // Spinner entries follow MessageFilter.values() order, so a match needs each constant's
        // code to equal its place there; no match falls back to ALL.
        for (MessageFilter value : MessageFilter.values()) {
            if (value.code == position) {
                filter = value;
                break;
            }
        }
        page.rvMessages.setMessageFilter(filter);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
