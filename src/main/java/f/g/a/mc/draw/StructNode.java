package f.g.a.mc.draw;

import java.util.ArrayList;

/**
 * An element of the structure tree of a tagged document (/StructElem): its structure type, the
 * element above it, the page its content is on, its attributes and its kids, which are elements,
 * object references or marked-content ids. Its kid objects are written after it.
 */
public class StructNode extends Vector2D {
    public String tag;
    public String parentRef;
    public String ref;
    public String structAttr;
    public ArrayList children = new ArrayList();

    public StructNode(PdfDocument document, String tag) {
        super(document);
        this.tag = tag;
    }

    @Override
    public void writeTo(ContentStreamWriter writer) throws Exception {
        writer.beginObject(this);
        writer.writeRaw("<<");
        writer.writeName("/Type", "/StructElem");
        writer.writeName("/S", this.tag);
        writer.writeName("/P", this.parentRef);
        writer.writeName("/Pg", this.ref);
        writer.writeName("/A", this.structAttr);
        writer.writeRaw("/K [");
        for (Object kid : this.children) {
            writer.writeRaw(kid instanceof Vector2D ? ((Vector2D) kid).getRef() : String.valueOf(kid));
            writer.writeRaw(" ");
        }
        writer.writeRaw("]");
        writer.writeRaw(">>");
        writer.writeRaw("\r\nendobj\r\n");
        for (Object kid : this.children) {
            if (kid instanceof Vector2D) {
                ((Vector2D) kid).writeTo(writer);
            }
        }
    }
}
