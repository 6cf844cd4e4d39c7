/*
 * Downloads a message's attachment on the calling thread and saves it. On Android 10 and later it
 * goes through the adapter's MediaStore method, with a MIME type guessed from the data. Earlier
 * versions use MessageAdapter.saveToDownloads. When a file comes back, MultiTaskRunnable action 7
 * is posted to the messages page, and any error is only logged.
 */
package unnamed;

import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URLConnection;

import lt.dalvovo.kuresi.ui.messages_page.MessageAdapter;
import lt.dalvovo.kuresi.ui.messages_page.PageAdapterListener;

// id 6: downloads a message's attachment into Downloads and shows the "downloaded" toast.
public final class DispatchTask implements Runnable {

    public final MessageAdapter adapter;
    public final int id;
    public final MessageRequest message;

    public DispatchTask(MessageAdapter adapter, int id, MessageRequest message) {
        this.adapter = adapter;
        this.id = id;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            byte[] data = HttpClientHolder.downloadAttachment(message.attachmentId, adapter.context);
            // Reads the leading bytes of the data and returns null for content it doesn't
            // recognize. Null falls back to application/octet-stream below.
            String mime = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(data));
            // The name has no extension: attachment id 42 gives attachment_42.
            String name = "attachment_" + message.attachmentId;
            File file = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? adapter.saveToMediaStore(data, name, mime != null ? mime : "application/octet-stream")
                    : MessageAdapter.saveToDownloads(data, name);
            // The adapter's listener must be a PageAdapterListener for this cast. Posting to its
            // page runs the action on the UI thread.
            if (file != null) {
                ((PageAdapterListener) adapter.listener).page.post(new MultiTaskRunnable(adapter.listener, 7, adapter.context));
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
