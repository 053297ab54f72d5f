package f.g.a.mc.draw;

/**
 * The structure element of one worksheet or chart sheet, which knows the sheet it stands for.
 */
public class SheetNode extends StructNode {
    public int sheetId;

    public SheetNode(PdfDocument document, String tag, int sheetId) {
        super(document, tag);
        this.sheetId = sheetId;
    }
}
