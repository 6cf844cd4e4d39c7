package unnamed;

// Message type filter of the messages page; code equals the spinner position.
public enum MessageFilter {
    ALL(0), SENT(1), RECEIVED(2);

    public final int code;

    MessageFilter(int code) {
        this.code = code;
    }
}
