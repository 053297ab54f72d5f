package app.chart;

/**
 * One entry of the external-sheet table: the book it points into (an index into the book list) and
 * the first and last sheet it spans. A sheet pair of 65534 names the whole book, 65535 a blank entry.
 */
public class CellKey {
    public int bookIndex;
    public int firstSheet;
    public int lastSheet;

    public CellKey(int bookIndex, int firstSheet, int lastSheet) {
        this.bookIndex = bookIndex;
        this.firstSheet = firstSheet;
        this.lastSheet = lastSheet;
    }
}
