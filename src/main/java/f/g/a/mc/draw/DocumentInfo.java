package f.g.a.mc.draw;

/**
 * The document information dictionary (/Info): title, author, subject, keywords and creator from
 * the save options; empty ones are left out.
 */
public class DocumentInfo extends Vector2D {
    public RenderOptions options;

    public DocumentInfo(PdfDocument document, RenderOptions options) {
        super(document);
        this.options = options;
    }

    @Override
    public void writeTo(ContentStreamWriter writer) throws Exception {
        writer.beginObject(this);
        writer.writeRaw("<<");
        if (this.options != null) {
            writer.writeText("/Title", this.options.title);
            writer.writeText("/Author", this.options.author);
            writer.writeText("/Subject", this.options.subject);
            writer.writeText("/Keywords", this.options.keywords);
            writer.writeText("/Creator", this.options.creator);
        }
        writer.writeRaw(">>");
        writer.writeRaw("\r\nendobj\r\n");
    }
}
