package app.codec2;

/**
 * A polygon of the 3-D model: its plane normal, its kind (1, 2, 8, 12, 16 ..., also tested as bit
 * flags), its index (smoothing group or order), the pen and the brush it is drawn with, and its
 * outlines as point lists.
 */
public final class TableRecord extends PathBase<PointPath> {
    public Vector3 normal;
    public int kind;
    public int index;
    public ByteSource pen;
    public GraphicsObject style;

    public TableRecord(Vector3 normal, int kind, int index, ByteSource pen, GraphicsObject style) {
        this.normal = normal;
        this.kind = kind;
        this.index = index;
        this.pen = pen;
        this.style = style;
    }

    /** The record is announced, then its point lists are walked, then it is closed. */
    @Override
    public void accept(GlyphVisitor visitor) throws Exception {
        visitor.visitStart(this);
        super.accept(visitor);
        visitor.visitSubset(this);
    }
}
