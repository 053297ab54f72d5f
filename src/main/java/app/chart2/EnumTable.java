/*
 * Holds a byte state and a long count for a parent object, along with line and colour format
 * children that the constructor builds around this instance. Both setters increment version, so
 * version counts every change made through them.
 */
package app.chart2;

public class EnumTable implements ParentProvider
{
    public EnumTable(ParentProvider parent)
    {
        this.state = 0;
        this.parent = parent;
        this.lineFormat = new LineFormat2(this);
        this.colorFormat = new ColorFormat3(this);
    }

    @Override
    public final ParentProvider getParent() {
        return this.parent;
    }

    public final void setState(byte value) {
        this.state = value;
        this.version++;
    }

    public final void setCount(long duration) {
        this.count = duration;
        this.version++;
    }

    public long version;
    public ParentProvider parent;
    public byte state;
    public long count;
    public LineFormat2 lineFormat;
    public ColorFormat3 colorFormat;
}
