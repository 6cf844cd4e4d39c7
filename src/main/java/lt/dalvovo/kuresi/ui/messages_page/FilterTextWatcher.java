/*
 * Passes the whole search text to the message list after every edit, so each keystroke and each
 * clear starts a separate background reload.
 */
package lt.dalvovo.kuresi.ui.messages_page;

import android.text.Editable;
import android.text.TextWatcher;

public final class FilterTextWatcher implements TextWatcher {

    public final MessagesPage page;

    public FilterTextWatcher(MessagesPage page) {
        this.page = page;
    }

    @Override
    public void afterTextChanged(Editable s) {
        page.rvMessages.setCarFilter(s.toString());
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
