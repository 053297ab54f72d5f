package app.layout;

/**
 * A dgm:shape of a diagram layout: its type, rotation, z-order offset, flags, blip and
 * adjustments.
 */
public final class SourceRecord extends IntrinsicSized implements Cloneable {
    public String name;
    public CircularTime owner;
    public int size;
    public boolean compressed;
    public boolean hidden;
    public boolean locked;
    public String mimeType;
    public byte[] payload;
    public ScaledValue[] entries;

    @Override
    public final int getLength() {
        return 4;
    }
}
