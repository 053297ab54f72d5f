/*
 * A BaseStream built with a false flag, whose kind is always 4.
 */
package f.g.a.mc.draw;

public class FixedTypeStream extends BaseStream {
    public FixedTypeStream(PdfDocument pdfDocument) throws Exception {
        super(pdfDocument, false);
    }

    @Override
    public int getKind() {
        return 4;
    }
}
