package f.g.a.mc.draw;

/**
 * The document catalog (/Root): its page tree and, in a tagged document, the structure tree,
 * both written after it.
 */
public class DocumentCatalog extends Vector2D {
    public PageTree pageTree;

    public DocumentCatalog(PdfDocument document) {
        super(document);
        this.pageTree = new PageTree(document);
    }

    @Override
    public void writeTo(ContentStreamWriter writer) throws Exception {
        StructTree structTree = this.document.state.structTree;
        writer.beginObject(this);
        writer.writeRaw("<<");
        writer.writeName("/Type", "/Catalog");
        writer.writeName("/Pages", this.pageTree.getRef());
        if (structTree != null) {
            writer.writeName("/StructTreeRoot", structTree.getRef());
            writer.writeName("/MarkInfo", "<</Marked true>>");
        }
        writer.writeRaw(">>");
        writer.writeRaw("\r\nendobj\r\n");
        this.pageTree.writeTo(writer);
        if (structTree != null) {
            structTree.writeTo(writer);
        }
    }
}
