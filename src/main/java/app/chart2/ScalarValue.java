package app.chart2;

/**
 * The content of a gradient stop (TransparencyNode): its position and its colour, with a version
 * counter that every change of the position bumps; the colour counts its own versions.
 */
public class ScalarValue implements VersionedNode {
    /** No content: the stop sits at position 0. */
    public static final ScalarValue DEFAULT = new ScalarValue(null, 0f, null);

    public final ParentProvider parent;
    public float value;
    public final ColorFormat3 observer;
    public long version;

    public ScalarValue(ParentProvider parent, ColorFormat3 observer) {
        this(parent, DEFAULT.value, observer);
    }

    public ScalarValue(ParentProvider parent, float value, ColorFormat3 observer) {
        this.parent = parent;
        this.value = value;
        this.observer = observer;
    }

    public final void setValue(float value) {
        this.value = value;
        bumpRevision();
    }

    public final void bumpRevision() {
        this.version++;
    }

    /** The own version plus the colour's, so a change of either is seen. */
    @Override
    public long getVersion() {
        return this.observer == null ? this.version : this.version + this.observer.getVersion();
    }

    @Override
    public ParentProvider getParent() {
        return this.parent;
    }

    @Override
    public TableOwner getSheet() {
        TableOwner[] owners = { null };
        MathUtil.resolveInto(TableOwner.class, this.parent, owners);
        return owners[0];
    }
}
