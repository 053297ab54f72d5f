package f.g.a.mc.draw;

import java.util.ArrayList;

/**
 * The table element of a worksheet. Its rows stand for the sheet rows firstIndex to lastIndex in
 * order; a negative firstIndex means it has no rows yet.
 */
public class CellRangeNode extends StructNode {
    public int firstIndex = -1;
    public int lastIndex = -1;
    public ArrayList cells = new ArrayList();

    public CellRangeNode(PdfDocument document) {
        super(document, "/Table");
    }

    /** Adds a row after the last one. */
    public void addCell(StructNode row) {
        this.cells.add(row);
        row.parentRef = getRef();
        this.children.add(row);
    }
}
