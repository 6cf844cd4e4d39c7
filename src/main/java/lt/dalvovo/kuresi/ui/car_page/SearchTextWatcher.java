/*
 * Passes each edit of the search field to the list page's recycler view as a text filter. Only
 * afterTextChanged acts, because it receives the final text. The other two TextWatcher callbacks
 * are required by the interface and do nothing.
 */
package lt.dalvovo.kuresi.ui.car_page;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {

    public final CarListPage listPage;

    public SearchTextWatcher(final CarListPage listPage) {
        this.listPage = listPage;
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Noop
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        // Noop
    }

    @Override
    public void afterTextChanged(final Editable s) {
        this.listPage.recyclerView.setTextFilter(s.toString());
    }
}
