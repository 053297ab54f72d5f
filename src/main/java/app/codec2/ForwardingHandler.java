/*
 * Content visitor that hands both passes to a wrapped StructElement: the structure pass writes the
 * element itself to the session, and the content pass writes its children.
 */
package app.codec2;

public final class ForwardingHandler extends ContentVisitor {
    public StructElement handler;

    public ForwardingHandler(StructElement handler2) {
        this.handler = handler2;
    }

    @Override
    public final void writeStructure(Session session) throws Exception {
        this.handler.writeTo(session);
    }

    @Override
    public final void writeContent(PdfWriter writer) throws Exception {
        writer.write(this.handler.getChildren());
    }
}
