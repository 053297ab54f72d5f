/*
 * Base for PDF tiling patterns whose cell size comes from subclasses. The constructor creates a
 * resource writer and a content stream bound to this pattern, and writeTo emits the pattern
 * dictionary with those resources and the matrix.
 */
package app.codec2;

// 瓦片画笔
public abstract class TilingPattern
        extends ObjectWriter implements FillPattern {
    public Matrix2 matrix;
    public PdfResourceWriter resources;
    public ContentStream stream;

    public TilingPattern(RenderContext3 context, Matrix2 matrix) throws Exception {
        super(context);
        this.matrix = matrix;
        resources = new PdfResourceWriter(context);
        stream = new ContentStream(owner, resources, this);
    }

    public abstract int getWidth();

    public abstract int getHeight();

    @Override
    public final boolean supportsFill(GraphicsObject item,
                                      Matrix2 matrix) {
        // Reports no fill support for any item or matrix.
        return false;
    }

    @Override
    public final void writeTo(PdfWriter writer) throws Exception {
        writer.writeName("/Type", "/Pattern");
        writer.writeInt("/PatternType", 1);
        writer.writeInt("/PaintType", 1);
        writer.writeInt("/TilingType", 3);
        // BBox and both step values use the same width and height, so tiles meet edge to edge.
        // getWidth and getHeight are each called twice and must return the same values both times.
        writer.writeRect("/BBox", new FloatRect(0.0F, 0.0F, getWidth(), getHeight()));
        writer.writeInt("/XStep", getWidth());
        writer.writeInt("/YStep", getHeight());
        writer.write("/Resources");
        resources.writeResources(writer);
        writer.writeMatrix("/Matrix", matrix);
    }
}
