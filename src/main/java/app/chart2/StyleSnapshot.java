/*
 * Value object holding a style's offset, index, depth, locked and visible flags and a fill
 * reference, with equality field by field and fill compared by sameAs.
 */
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

    public StyleSnapshot(StyleSnapshot source)
    {
        this.index = source.index;
        this.visible = source.visible;
        this.locked = source.locked;
        this.depth = source.depth;
        this.offset = source.offset;
        // The copy shares the source's fill object.
        this.fill = source.fill;
    }

    @Override
    public final boolean equals(Object other)
    {
        if (!(other instanceof StyleSnapshot))
            return false;

        StyleSnapshot snapshot = (StyleSnapshot)other;
        return this.index == snapshot.index &&
                this.visible == snapshot.visible &&
                this.locked == snapshot.locked &&
                this.depth == snapshot.depth &&
                this.offset == snapshot.offset &&
                this.fill.sameAs(snapshot.fill);
    }

    @Override
    public final int hashCode()
    {
        // fill is left out of the hash, so snapshots equal under sameAs still hash alike; the long
        // offset is folded to 32 bits by XORing its halves.
        int h = (int)(this.offset ^ (this.offset >>> 32));
        h = 31 * h + this.index;
        h = 31 * h + this.depth;
        h = 31 * h + (this.locked ? 1 : 0);
        h = 31 * h + (this.visible ? 1 : 0);
        return h;
    }

}
