package f.g.a.mc.draw;

/**
 * A link annotation of a page: its rectangle in PDF space and either a URI or, for a link inside
 * the document, the name of its destination, which is resolved from the lookup just before the
 * annotation is written. linkIndex is its key in the structure tree's parent tree, or -1.
 */
public class ItemEntry extends Vector2D {
    public float[] rect;
    public String key;
    public boolean needsLookup;
    public ResourceRef target;
    public int linkIndex = -1;

    public ItemEntry(PdfDocument document, float[] rect, String key, boolean needsLookup) {
        super(document);
        this.rect = rect;
        this.key = key;
        this.needsLookup = needsLookup;
    }

    @Override
    public void writeTo(ContentStreamWriter writer) throws Exception {
        writer.beginObject(this);
        writer.writeRaw("<<");
        writer.writeName("/Type", "/Annot");
        writer.writeName("/Subtype", "/Link");
        StringBuilder sb = new StringBuilder(48);
        ContentStreamWriter.appendArray(this.rect, sb);
        writer.writeName("/Rect", sb.toString());
        writer.writeName("/Border", "[0 0 0]");
        if (this.linkIndex >= 0) {
            writer.writeInt("/StructParent", this.linkIndex);
        }
        if (this.needsLookup) {
            // A name with no destination leaves the link without a target.
            if (this.target != null) {
                writer.writeName("/Dest", this.target.getRef());
            }
        } else {
            sb.setLength(0);
            sb.append("<</S /URI /URI (");
            for (int i = 0; i < this.key.length(); i++) {
                char c = this.key.charAt(i);
                if (c == '(' || c == ')' || c == '\\') {
                    sb.append('\\');
                }
                sb.append(c);
            }
            writer.writeName("/A", sb.append(")>>").toString());
        }
        writer.writeRaw(">>");
        writer.writeRaw("\r\nendobj\r\n");
    }
}
