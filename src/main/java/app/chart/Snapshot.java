/*
 * Copies the four corner indexes of a CellRect into plain fields; extra starts at 0.
 */
package app.chart;

public class Snapshot {

    public int left, right, top, bottom;
    public int extra;

    public Snapshot(CellRect rng) {
        left = rng.firstCol;
        right = rng.lastCol;
        top = rng.firstRow;
        bottom = rng.lastRow;
    }
}
