/*
 * Carries the page and context passed to MessageAdapter; its interface declares no methods.
 */
package lt.dalvovo.kuresi.ui.messages_page;

import android.content.Context;

public final class PageAdapterListener implements MessageAdapter.AdapterListener {

    public final MessagesPage page;

    public final Context context;

    public PageAdapterListener(MessagesPage page, Context context) {
        this.page = page;
        this.context = context;
    }
}
