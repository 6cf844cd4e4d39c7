package unnamed;

// One row of the messages page: a server message matched to its car.
public class MessageRequest {

    public final int id;
    public final String body;
    public boolean read;
    public final String date;
    public final int recipientId;
    public final String recipient;
    public final boolean highlighted;
    public final int type;
    public final int attachmentCount;

    public MessageRequest(int id, String body, boolean read, String date, int recipientId, String recipient,
                          boolean highlighted, int type, int attachmentCount) {
        this.id = id;
        this.body = body;
        this.read = read;
        this.date = date;
        this.recipientId = recipientId;
        this.recipient = recipient;
        this.highlighted = highlighted;
        this.type = type;
        this.attachmentCount = attachmentCount;
    }
}
