package app.codec2;

import java.util.ArrayList;

/**
 * A structure element (/StructElem) with its role and kids. The element a builder starts from has
 * the parent tree set and is written as the /StructTreeRoot.
 */
public final class StructureElement extends StructureNode {
    public String role;
    public StructureElement parent;
    /** StructureElement kids and MarkedContentRef references, in reading order. */
    public ArrayList<Object> kids = new ArrayList<>();
    public ParentTree parentTree;

    public StructureElement(RenderContext3 context) {
        super(context);
    }

    public StructureElement(RenderContext3 context, String role, StructureElement parent) {
        super(context);
        this.role = role;
        this.parent = parent;
    }

    @Override
    public void writeBody(PdfWriter writer) throws Exception {
        writer.write("<<");
        if (this.parentTree != null) {
            writer.writeEntry("/Type", "/StructTreeRoot");
        } else {
            writer.writeEntry("/Type", "/StructElem");
            writer.writeEntry("/S", this.role);
            if (this.parent != null) {
                writer.writeEntry("/P", this.parent.getReference());
            }
        }
        if (!this.kids.isEmpty()) {
            writer.write("/K");
            writer.write("[");
            for (Object kid : this.kids) {
                if (kid instanceof PdfObject) {
                    writer.write(((PdfObject) kid).getReference());
                    writer.write(" ");
                } else if (kid instanceof ContentVisitor) {
                    ((ContentVisitor) kid).writeContent(writer);
                }
            }
            writer.write("]");
        }
        if (this.parentTree != null) {
            writer.writeEntry("/ParentTree", this.parentTree.getReference());
            writer.writeIntEntry("/ParentTreeNextKey", this.parentTree.nextKey);
        }
        writer.write(">>");
    }

    /** The kids and the parent tree follow as objects of their own. */
    @Override
    public void writeExtras(Session session) throws Exception {
        for (Object kid : this.kids) {
            if (kid instanceof PdfObject) {
                ((PdfObject) kid).writeTo(session);
            }
        }
        if (this.parentTree != null) {
            this.parentTree.writeTo(session);
        }
    }
}
