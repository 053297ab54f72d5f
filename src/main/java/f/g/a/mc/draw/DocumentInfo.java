package f.g.a.mc.draw;

/**
 * The document information dictionary (/Info): title, author, subject, keywords, creator and,
 * when the save options ask for them, the custom properties; empty ones are left out.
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
            // Custom properties are written under their own names, each character outside the
            // regular ones of a name as #xx.
            if (this.options.customPropertiesMode != 0 && this.options.properties != null) {
                for (Object key : this.options.properties.keySet()) {
                    StringBuilder name = new StringBuilder("/");
                    for (byte b : String.valueOf(key).getBytes("UTF-8")) {
                        int c = b & 255;
                        if (c < 0x21 || c > 0x7E || "()<>[]{}/%#".indexOf(c) >= 0) {
                            name.append('#').append(String.format("%02X", c));
                        } else {
                            name.append((char) c);
                        }
                    }
                    writer.writeText(name.toString(), String.valueOf(this.options.properties.get(key)));
                }
            }
        }
        writer.writeRaw(">>");
        writer.writeRaw("\r\nendobj\r\n");
    }
}
