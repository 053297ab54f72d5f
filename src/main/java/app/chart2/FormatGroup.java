/*
 * Groups the fill, line and effect formats of one owner. It exposes the sheet found from that
 * owner and one combined version, so a version change in any of the three parts changes the
 * group's version.
 */
package app.chart2;

public class FormatGroup implements VersionedNode {
    public TableOwner cachedPart;
    public FormatCache cache = new FormatCache();
    public FormatOwner owner;
    public FillFormatPart fill;
    public LineFormat2 line;
    public EffectFormatPart effect;

    public FormatGroup(FormatOwner owner) {
        this.owner = owner;
        // Each part is built with this group as its parent. The line's fill color type is set to 0
        // as soon as the line exists.
        fill = new FillFormatPart(this);
        ((ColorFormat3) ((LineFillFormat) (line = new LineFormat2(this)).getFill()).getColor()).setColorType(0);
        effect = new EffectFormatPart(this);
    }

    @Override
    public final TableOwner getSheet() {
        TableOwner part = cachedPart;
        // The sheet found through MathUtil.tryAssign is cached in cachedPart. While the result is
        // null, the lookup repeats on every call.
        if (part == null) {
            Class type = TableOwner.class;
            TableOwner[] parts = {part};
            MathUtil.tryAssign(type, owner, parts);
            cachedPart = parts[0];
        }

        return cachedPart;
    }

    // sum of the part versions, kept within 32 unsigned bits
    @Override
    public final long getVersion() {
        return ((fill.getVersion() & 0xffffffffL) + (line.getVersion() & 0xffffffffL) & 0xffffffffL)
                + (effect.getVersion() & 0xffffffffL) & 0xffffffffL;
    }

    @Override
    public final ParentProvider getParent() {
        return owner;
    }
}
