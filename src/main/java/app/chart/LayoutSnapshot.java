package app.chart;

/**
 * A drawing's anchor saved aside (LayoutBox.style): the placement mode, the anchor cells
 * (leftInset/topInset/rightInset/bottomInset = first column, first row, last column, last row)
 * and the offsets or bounds (x, y, right, bottom), with the scale a group's anchor was read with.
 */
public class LayoutSnapshot {
    public int mode;
    public int leftInset;
    public int topInset;
    public int rightInset;
    public int bottomInset;
    public int x;
    public int y;
    public int right;
    public int bottom;
    public double scaleX;
    public double scaleY;

    public void copyFrom(LayoutSnapshot from) {
        this.mode = from.mode;
        this.leftInset = from.leftInset;
        this.topInset = from.topInset;
        this.rightInset = from.rightInset;
        this.bottomInset = from.bottomInset;
        this.x = from.x;
        this.y = from.y;
        this.right = from.right;
        this.bottom = from.bottom;
        this.scaleX = from.scaleX;
        this.scaleY = from.scaleY;
    }
}
