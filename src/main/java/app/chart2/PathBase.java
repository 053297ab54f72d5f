package app.chart2;

/**
 * A style's font reference as a text frame's level styles use it: the reference colour held as a
 * solid fill. Level styles whose run colour is the style's placeholder colour take this colour
 * (SlideCopier.copyShapeGeometry).
 */
public class PathBase {
    private final FillFormat fill;

    /** A solid fill owned by owner, holding a copy of color. */
    public PathBase(ParentProvider owner, ParagraphFormat color) {
        this.fill = new FillFormat(owner);
        this.fill.setFillType((byte) 1);
        ((ColorFormat3) this.fill.getColor()).assignColor(color);
    }

    /** The reference colour as a solid fill. */
    public final FillFormat getFill() {
        return this.fill;
    }
}
