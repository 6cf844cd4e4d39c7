/*
 * Holds one message's fields as given; every field is final except read.
 */
package unnamed;

// One row of the messages page: a server message matched to its car.
public class MessageRequest {

    public final int id;
    public final String body;
    /**
     * The only mutable field, so the read state can change on an existing instance without
     * rebuilding it.
     */
    public boolean read;
    public final String date;
    public final int recipientId;
    public final String recipient;
    public final boolean incoming;
    public final int status;
    public final int attachmentId;

    public MessageRequest(int id, String body, boolean read, String date, int recipientId, String recipient,
                          boolean incoming, int status, int attachmentId) {
        this.id = id;
        this.body = body;
        this.read = read;
        this.date = date;
        this.recipientId = recipientId;
        this.recipient = recipient;
        this.incoming = incoming;
        this.status = status;
        this.attachmentId = attachmentId;
    }
}
