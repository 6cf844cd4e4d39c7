package unnamed;

// A car's state on the list; value == ordinal (spinner position).
public enum CarStatus {
    ANY(0), DRIVING(1), WITH_IGNITION(2), NO_IGNITION(3), NO_GSM(4), NO_POSITION(5);

    public final int value;

    CarStatus(int value) {
        this.value = value;
    }
}
