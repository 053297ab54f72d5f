package app.layout;

/**
 * The entry of a PlcfList found for a position: its index and the position at which it ends.
 */
public final class PositionRange {
    public PlcfList owner;
    public int index;
    public int position;

    public PositionRange(PlcfList owner, int index, int position) {
        this.owner = owner;
        this.index = index;
        this.position = position;
    }
}
