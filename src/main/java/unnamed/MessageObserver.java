package unnamed;

import androidx.lifecycle.Observer;

import java.util.List;

import lt.dalvovo.kuresi.ui.messages_page.MessageRecyclerView;

// Hands each new message list of the view model to the list view, which filters and shows it.
public final class MessageObserver implements Observer<List<MessageRequest>> {

    public final MessageRecyclerView rv;
    public final int id;

    public MessageObserver(MessageRecyclerView rv, int id) {
        this.rv = rv;
        this.id = id;
    }

    @Override
    public void onChanged(List<MessageRequest> list) {
        rv.messages = list;
        rv.reloadMessages();
    }
}
