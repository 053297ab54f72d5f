package app.chart2;

public class StyleSnapshot
{
    public long offset;
    public int index;
    public int depth;
    public boolean locked;
    public boolean visible;
    public ContentRef fill;

    public StyleSnapshot() {
        this.fill = new ContentRef();
    }

    /**
     * The copy shares the fill object, so a change to it shows in both snapshots.
     */
    public StyleSnapshot(StyleSnapshot v1)
    {
        this.index = v1.index;
        this.visible = v1.visible;
        this.locked = v1.locked;
        this.depth = v1.depth;
        this.offset = v1.offset;
        this.fill = v1.fill;
    }

    /**
     * Null is never equal. Fill is compared with sameAs; the other fields are compared by value.
     */
    @Override
    public final boolean equals(Object other)
    {
        if (!(other instanceof StyleSnapshot))
            return false;

        StyleSnapshot v1 = (StyleSnapshot)other;
        return this.index == v1.index &&
                this.visible == v1.visible &&
                this.locked == v1.locked &&
                this.depth == v1.depth &&
                this.offset == v1.offset &&
                this.fill.sameAs(v1.fill);
    }

    @Override
    public final int hashCode()
    {
        int h = (int)(this.offset ^ (this.offset >>> 32));
        h = 31 * h + this.index;
        h = 31 * h + this.depth;
        h = 31 * h + (this.locked ? 1 : 0);
        h = 31 * h + (this.visible ? 1 : 0);
        return h;
    }

}
