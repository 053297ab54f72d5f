package app.codec2;

/** The root of a tagged document's structure tree. */
public final class GraphicsContext extends PdfObject {
    public GraphicsContext(RenderContext3 context) {
        super(context);
    }

    @Override
    public void writeBody(PdfWriter writer) throws Exception {
        writer.write("<<");
        writer.writeEntry("/Type", "/StructTreeRoot");
        writer.write(">>");
    }
}
