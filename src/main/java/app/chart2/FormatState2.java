/*
 * Holds a value and a flag byte for a format, with a FillFormat and a ColorFormat3 created as its
 * children. Each setter bumps version, so callers can tell that the state changed.
 */
package app.chart2;

public class FormatState2
        implements ParentProvider {
    public long value;
    public byte flags = 0;
    public FillFormat current;
    public ColorFormat3 tracker;
    public ParentProvider parent;
    public long version;

    public FormatState2(ParentProvider owner) {
        this.parent = owner;
        this.current = new FillFormat(this);
        this.tracker = new ColorFormat3(this);
        this.flags = 0;
    }

    @Override
    public final ParentProvider getParent() {
        return this.parent;
    }


    public final void setFlags(byte b) {
        this.flags = b;
        this.version += 1L;
    }


    public final void setValue(long l) {
        this.value = l;
        this.version += 1L;
    }
}
