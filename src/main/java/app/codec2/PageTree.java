/*
 * Writes the PDF page tree dictionary, with Count and the Kids array both taken from pageList.
 */
package app.codec2;

// pdf树
public final class PageTree
        extends PdfObject {
    public ReferenceList pageList = new ReferenceList();

    public PageTree(RenderContext3 context) {
        super(context);
    }

    @Override
    public void writeBody(PdfWriter writer) throws Exception {
        writer.write("<<");
        writer.writeName("/Type", "/Pages");
        writer.writeInt("/Count", pageList.count());
        writer.write("/Kids");
        pageList.write(writer);
        writer.write(">>");
    }

    public String getFirstKidId() {
        // Returns an empty string when there are no pages, so get(0) is never reached on an empty
        // list.
        return pageList.count() == 0 ? "" :
                pageList.items.get(0);
    }
}
