package app.codec2;

/**
 * An outline item of the PDF, or with isRoot the outline dictionary itself. Items are linked to
 * their parent, their siblings and their first and last child; writing an item writes its
 * children after it.
 */
public final class OutlineItem extends PdfObject {
    public NamedDestination target;
    public String title;
    public boolean isRoot;
    public OutlineItem parent;
    public OutlineItem previous;
    public OutlineItem next;
    public OutlineItem firstChild;
    public OutlineItem lastChild;

    public OutlineItem(RenderContext3 document, NamedDestination target, String title, boolean isRoot) {
        super(document);
        this.target = target;
        this.title = title;
        this.isRoot = isRoot;
    }

    /** The number of items below this one. */
    public final int countDescendants() {
        int count = 0;
        for (OutlineItem child = firstChild; child != null; child = child.next) {
            count += 1 + child.countDescendants();
        }
        return count;
    }

    @Override
    public final void writeBody(PdfWriter writer) throws Exception {
        writer.write("<<");
        if (this.isRoot) {
            writer.writeEntry("/Type", "/Outlines");
        } else {
            writer.writeTextEntry("/Title", this.title == null ? "" : this.title, true);
            writer.writeEntry("/Parent", this.parent.getReference());
            if (this.previous != null) {
                writer.writeEntry("/Prev", this.previous.getReference());
            }
            if (this.next != null) {
                writer.writeEntry("/Next", this.next.getReference());
            }
            if (this.target != null && this.target.destination != null) {
                writer.write("/Dest");
                this.target.destination.writeTo(writer);
            }
        }
        if (this.firstChild != null) {
            writer.writeEntry("/First", this.firstChild.getReference());
            writer.writeEntry("/Last", this.lastChild.getReference());
            writer.writeIntEntry("/Count", countDescendants());
        }
        writer.write(">>");
    }

    @Override
    public final void writeExtras(Session session) throws Exception {
        for (OutlineItem child = firstChild; child != null; child = child.next) {
            child.writeTo(session);
        }
    }
}
