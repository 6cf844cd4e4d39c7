/*
 * Runs one action chosen by id on whatever thread executes it, with target holding what that
 * action works on: a Context, a MessageRequest, a MessageRecyclerView or a MessagesPage. Each case
 * casts target to its own type, so a mismatched id and target throws ClassCastException. The
 * server calls in cases 9 and 10 go through HttpClientHolder and only log failures. Case 11 builds
 * the filtered list where it runs and posts only the adapter update to the view. Any other id does
 * nothing.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

import lt.dalvovo.kuresi.ETApp;
import lt.dalvovo.kuresi.dto.LoginResponseDTO;
import lt.dalvovo.kuresi.ui.messages_page.MessageAdapter;
import lt.dalvovo.kuresi.ui.messages_page.MessageRecyclerView;
import lt.dalvovo.kuresi.ui.messages_page.MessagesPage;

// id 9: log in again after a saved-session start, 10: mark a message read, 11: filter the message list, 12: stop refreshing.
public final class ActionRunnable implements Runnable {

    public final int id;
    public final Object target;

    public ActionRunnable(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void run() {
        switch (id) {
            case 9:
                // Skips the call when permissions are already set or no saved session exists. A
                // failed login leaves loginPermissions null, so a later run tries again.
                if (HttpClientHolder.loginPermissions == null && DeviceIdProvider.hasSession()) {
                    try {
                        LoginResponseDTO response = HttpClientHolder.login(DeviceIdProvider.getUsername(), DeviceIdProvider.getPassword(), (Context) target);
                        // Only status code 0 counts as success; other codes are dropped without a
                        // message.
                        if (response.status.code == 0) {
                            HttpClientHolder.loginPermissions = response.body.permissions;
                        }
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }
                break;

            case 10:
                try {
                    HttpClientHolder.markRead(((MessageRequest) target).id, ETApp.instance);
                } catch (Exception e) {
                    Logger.error(e);
                }
                break;

            case 11: {
                final MessageRecyclerView rv = (MessageRecyclerView) target;
                FilterState filter = rv.filter;
                // The text is trimmed and lower-cased, and so are recipients, so matching ignores
                // case. An empty text matches every recipient, including a null one, which is read
                // as empty.
                String text = filter.textFilter.trim().toLowerCase();
                final List<MessageRequest> filtered = new ArrayList<>();
                for (MessageRequest message : rv.messages) {
                    String recipient = message.recipient == null ? "" : message.recipient.toLowerCase();
                    // A message is kept only when all of these hold: its recipient contains the
                    // text; its direction fits the type (SENT drops incoming, RECEIVED drops
                    // outgoing, other types keep both); and, when seen messages are hidden, it is
                    // unread.
                    if (!recipient.contains(text)
                            || filter.type == MessageFilter.SENT && message.incoming
                            || filter.type == MessageFilter.RECEIVED && !message.incoming
                            || !filter.showSeen && message.read) {
                        continue;
                    }
                    filtered.add(message);
                }
                // The current list is captured before diffing, so the posted step can tell whether
                // another run replaced it meanwhile. The diff is computed here, before posting, so
                // the view's thread only applies it.
                final List<MessageRequest> old = rv.adapter.items;
                final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new MessageAdapter.MessageDiffCallback(filtered, old));
                rv.post(() -> {
                    // A list set by another filter run in between makes this diff stale: redraw all.
                    boolean current = rv.adapter.items == old;
                    rv.adapter.items = filtered;
                    if (current) {
                        result.dispatchUpdatesTo(rv.adapter);
                    } else {
                        rv.adapter.notifyDataSetChanged();
                    }
                });
                break;
            }

            case 12:
                MessagesPage.stopRefreshing((MessagesPage) target);
                break;
        }
    }
}
