/*
 * Serialises a PDF number tree node as a dictionary whose /Nums array lists each entry in list
 * order, separated by spaces. Each NumberTreeEntry writes its own content through apply.
 */
package app.codec2;

public final class NumberTree extends PdfObject {
    public int entryCount;
    public GlyphList<NumberTreeEntry> entries = new GlyphList<>();

    public NumberTree(RenderContext3 renderContext) {
        super(renderContext);
    }

    @Override
    public final void writeBody(PdfWriter pdfWriter) throws Exception {
        pdfWriter.write("<</Nums [");
        for (int i = 0; i < this.entries.size; i++) {
            this.entries.get(i).apply(pdfWriter);
            if (i != this.entries.size) {
                pdfWriter.write(" ");
            }
        }
        pdfWriter.write("]>>");
    }
}
