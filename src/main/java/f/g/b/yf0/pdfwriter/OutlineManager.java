/*
 * Owns the outline tree's root item, titled Root at level -1 with no destination.
 */
package f.g.b.yf0.pdfwriter;

public class OutlineManager
{
    public final PdfContext context;
    public final OutlineItem root;

    public OutlineManager(PdfContext context)
    {
        this.context = context;
        this.root = new OutlineItem(context, "Root", -1, null);
    }

}
