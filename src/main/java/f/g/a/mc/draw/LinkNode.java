package f.g.a.mc.draw;

/**
 * A reference from the structure tree to a link annotation (/OBJR) on a page.
 */
public class LinkNode extends Vector2D {
    public String annotRef;
    public String ref;

    public LinkNode(PdfDocument document) {
        super(document);
    }

    @Override
    public void writeTo(ContentStreamWriter writer) throws Exception {
        writer.beginObject(this);
        writer.writeRaw("<<");
        writer.writeName("/Type", "/OBJR");
        writer.writeName("/Obj", this.annotRef);
        writer.writeName("/Pg", this.ref);
        writer.writeRaw(">>");
        writer.writeRaw("\r\nendobj\r\n");
    }
}
