package app.chart2;

/**
 * One border side of a table part: the state (0 none, 1 own line, 2 line reference), the
 * reference index, the line format and the reference colour. Each setter increments version.
 */
public class StateHolder implements ParentProvider
{
    public StateHolder(ParentProvider parent)
    {
        this.state = 0;
        this.parent = parent;
        this.line = new LineFormat2(this);
        this.colorFormat = new ColorFormat3(this);
    }

    @Override
    public ParentProvider getParent() {
        return this.parent;
    }

    public void setState(byte value) {
        this.state = value;
        this.version++;
    }

    public void setCount(long index) {
        this.count = index;
        this.version++;
    }

    public long version;
    public ParentProvider parent;
    public byte state;
    public long count;
    public LineFormat2 line;
    public ColorFormat3 colorFormat;
}
