package f.g.a.mc.draw;

import java.util.ArrayList;

/**
 * The structure tree root of a tagged document. roots holds its /Document element; lists is the
 * parent tree, whose key is the position: a page's entry lists the elements of its marked-content
 * ids in order, a link annotation's entry is the ref of its /Link element.
 */
public class StructTree extends Vector2D {
    public ArrayList roots = new ArrayList();
    public ArrayList lists = new ArrayList();

    public StructTree(PdfDocument document) {
        super(document);
        StructNode root = new StructNode(document, "/Document");
        root.parentRef = getRef();
        this.roots.add(root);
    }

    /** The key the next entry added to lists gets. */
    public int allocate() {
        return this.lists.size();
    }

    @Override
    public void writeTo(ContentStreamWriter writer) throws Exception {
        writer.beginObject(this);
        writer.writeRaw("<<");
        writer.writeName("/Type", "/StructTreeRoot");
        StringBuilder sb = new StringBuilder("[");
        for (Object root : this.roots) {
            sb.append(((Vector2D) root).getRef()).append(' ');
        }
        writer.writeName("/K", sb.append(']').toString());
        sb.setLength(0);
        sb.append("<</Nums [");
        for (int i = 0; i < this.lists.size(); i++) {
            Object entry = this.lists.get(i);
            sb.append(i).append(' ');
            if (entry instanceof ArrayList) {
                sb.append('[');
                for (Object ref : (ArrayList) entry) {
                    sb.append(ref).append(' ');
                }
                sb.append(']');
            } else {
                sb.append(entry);
            }
            sb.append(' ');
        }
        writer.writeName("/ParentTree", sb.append("]>>").toString());
        writer.writeInt("/ParentTreeNextKey", this.lists.size());
        writer.writeRaw(">>");
        writer.writeRaw("\r\nendobj\r\n");
        for (Object root : this.roots) {
            ((Vector2D) root).writeTo(writer);
        }
    }
}
