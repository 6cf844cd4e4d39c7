/*
 * Shows a list of MessageRequest items as rows and saves attachment bytes to the Downloads folder.
 * Each bind fills a recycled Holder from the message at that position: body, bold for unread
 * incoming, colour, date, recipient, status icon, reply and download buttons, and new mark-read
 * listeners. Reply is hidden when login permissions forbid writing. MessageDiffCallback matches
 * old and new lists by id and checks only some fields for changes.
 */
package lt.dalvovo.kuresi.ui.messages_page;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import lt.dalvovo.kuresi.R;
import lt.dalvovo.kuresi.dto.LoginPermissionsDTO;
import lt.dalvovo.kuresi.dto.MessageResponseDTO;
import lt.dalvovo.kuresi.ui.dialogs.DialogActionListener;

import unnamed.HttpClientHolder;
import unnamed.Logger;
import unnamed.MessageClickListener;
import unnamed.MessageRequest;

public final class MessageAdapter extends RecyclerView.Adapter {

    public final AdapterListener listener;

    public final Context context;

    /**
     * Read by position in onBindViewHolder and sized by getItemCount; a null entry is skipped when
     * binding.
     */
    public List<MessageRequest> items = new ArrayList<>();

    public MessageAdapter(Context context, PageAdapterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Writes data to a subfolder of the public Downloads directory, creating that folder first
     * when it is missing, and returns the written file.
     */
    public static File saveToDownloads(byte[] data, String filename) throws IOException {
        final Path publicDownloads = Paths.get(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toURI());
        final Path downloadFolder = publicDownloads.resolve("examplecorp");
        final Path downloadedFile = downloadFolder.resolve(filename);
        if (!Files.exists(downloadFolder)) {
            // createDirectory makes one level only, so it throws if Downloads itself is missing,
            // or if the folder appears between the check and this call.
            Files.createDirectory(downloadFolder);
        }
        // CREATE with TRUNCATE_EXISTING overwrites a file of the same name; the stream is closed
        // even when the write throws, and the exception still reaches the caller.
        try (final OutputStream os = Files.newOutputStream(downloadedFile, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING)) {
            os.write(data);
            os.flush();
        }
        return downloadedFile.toFile();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row gets its layout parameters.
        final View view = inflater.inflate(R.layout.item_message, parent, false);
        return new Holder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder item = (Holder) holder;
        MessageRequest message = items.get(position);
        if (message == null) {
            // Returning here leaves the recycled holder showing whatever it was last bound to.
            return;
        }
        item.tvBody.setText(message.body);
        // Bold only for unread incoming messages. The mark-read listeners reset the face to
        // DEFAULT once the message is read.
        item.tvBody.setTypeface(!message.read && message.incoming ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // Blue marks messages with an attachment (attachmentId above 0), grey the rest.
        item.tvBody.setTextColor(message.attachmentId > 0 ? Color.BLUE : Color.GRAY);
        item.tvDate.setText(message.date);
        item.tvRecipient.setText(message.recipient);
        item.ivIcon.setImageResource(getIconId(message.status));
        item.btnReply.setOnClickListener(new MessageClickListener(this, 2, message));
        // Hidden first and shown only for attachments, so a holder reused from a message with an
        // attachment does not keep its button.
        item.btnDownload.setVisibility(View.GONE);
        if (message.attachmentId > 0) {
            item.btnDownload.setVisibility(View.VISIBLE);
            item.btnDownload.setOnClickListener(new DialogActionListener(this, 3, message));
        }
        // New listeners replace those left from the holder's previous message, so clicks and focus
        // act on the message now shown.
        MarkReadClickListener click = new MarkReadClickListener(this, item, message);
        MarkReadFocusListener focus = new MarkReadFocusListener(this, item, message);
        item.itemView.setOnClickListener(click);
        item.tvBody.setOnFocusChangeListener(focus);
        LoginPermissionsDTO permissions = HttpClientHolder.loginPermissions;
        // When permissions are still null, reply stays visible.
        if (permissions != null && !permissions.chatWriteEnabled) {
            item.btnReply.setVisibility(View.GONE);
        }
    }

    // Drawable shown for each message status
    private static int getIconId(int status) {
        // Statuses not listed here fall back to the last drawable.
        switch (status) {
            case MessageResponseDTO.Status.SENDING:
                return R.drawable.status_sending;
            case MessageResponseDTO.Status.SENDING_RETRY:
                return R.drawable.status_sending_retry;
            case MessageResponseDTO.Status.SENDING_STOPPED:
                return R.drawable.status_sending_stopped;
            case MessageResponseDTO.Status.SENT_TEXT:
                return R.drawable.status_sent_text;
            case MessageResponseDTO.Status.READ_TEXT:
                return R.drawable.status_read_text;
            case MessageResponseDTO.Status.SENT_ROUTE:
                return R.drawable.status_sent_route;
            case MessageResponseDTO.Status.READ_ROUTE:
                return R.drawable.status_read_route;
            case MessageResponseDTO.Status.NAVIGATING_ROUTE:
                return R.drawable.status_navigating_route;
            case MessageResponseDTO.Status.INCOMING_MESSAGE:
                return R.drawable.type_incoming_message;
            default:
                return R.drawable.clock;
        }
    }

    /**
     * The mimeType argument is stored as the MIME type. Returns null when the insert gives no uri
     * or when writing fails, and a write error is logged. The returned File is built from
     * filename, not from the inserted uri.
     */
    public final File saveToMediaStore(byte[] content, String filename, String mimeType) throws Exception {
        final String downloadPath = Environment.DIRECTORY_DOWNLOADS;
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.DownloadColumns.DISPLAY_NAME, filename);
        contentValues.put(MediaStore.DownloadColumns.MIME_TYPE, mimeType);
        contentValues.put(MediaStore.DownloadColumns.RELATIVE_PATH, downloadPath);
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
        if (uri == null) {
            return null;
        }
        try (OutputStream fos = contentResolver.openOutputStream(uri)) {
            fos.write(content);
            fos.flush();
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
        File publicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return new File(publicDirectory, filename);
    }

    /**
     * Tells DiffUtil how an old list maps to a new one: rows match by id, and a matched row counts
     * as changed only when body, read flag or status differ. Date, recipient and attachment
     * changes are not detected. The constructor takes the new list first.
     */
    public static final class MessageDiffCallback extends DiffUtil.Callback {

        public final List<MessageRequest> newList;

        public final List<MessageRequest> oldList;

        public MessageDiffCallback(List<MessageRequest> newList, List<MessageRequest> oldList) {
            this.newList = newList;
            this.oldList = oldList;
        }

        @Override
        public final int getOldListSize() {
            return oldList.size();
        }

        @Override
        public final int getNewListSize() {
            return newList.size();
        }

        @Override
        public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            MessageRequest oldItem = oldList.get(oldItemPosition);
            MessageRequest newItem = newList.get(newItemPosition);
            // body is dereferenced on the old item, so it must not be null; for example, a message
            // whose read flag goes from false to true is reported as changed and rebound.
            return oldItem.body.equals(newItem.body)
                    && oldItem.read == newItem.read
                    && oldItem.status == newItem.status;
        }

        @Override
        public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            MessageRequest oldItem = oldList.get(oldItemPosition);
            MessageRequest newItem = newList.get(newItemPosition);
            return oldItem.id == newItem.id;
        }
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter; the fields are
     * package-private so the binding class in this package can assign them.
     */
    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_message_body)
        TextView tvBody;

        @BindView(R.id.tv_message_date)
        TextView tvDate;

        @BindView(R.id.tv_message_recipient)
        TextView tvRecipient;

        @BindView(R.id.ll_info_container)
        LinearLayout llInfoContainer;

        @BindView(R.id.iv_message_icon)
        ImageView ivIcon;

        @BindView(R.id.btn_message_reply)
        Button btnReply;

        @BindView(R.id.btn_message_attach)
        Button btnDownload;

        public Holder(View view) {
            super(view);
            // Fills the annotated fields before any bind reads them.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Declares no methods; PageAdapterListener implements it to carry the page and context.
     */
    public interface AdapterListener {

    }
}
