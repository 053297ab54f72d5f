/*
 * Writes a PDF form XObject. writeTo emits the type entries, the bbox (EMPTY unless set) and the
 * document's resources, and renderSource loads the source buffer as the content.
 */
package app.codec2;

// 表单引用对象
public final class FormXObject
        extends ObjectWriter {
    public FloatRect bbox = FloatRect.EMPTY;
    public ByteBuffer2 source;

    public FormXObject(RenderContext3 context)
            throws Exception {
        super(context);
    }

    @Override
    public void writeTo(PdfWriter writer) throws Exception {
        writer.writeName("/Type", "/XObject");
        writer.writeName("/Subtype", "/Form");
        writer.writeInt("/FormType", 1);
        writer.writeRect("/BBox", bbox);
        context.getDocument().writeResources(writer, "/Resources");
    }

    @Override
    public void renderSource() throws Exception {
        setContent(source.getBuffer(), (int) source.getLength());
    }
}
