/*
 * Mutable record of four edge coordinates plus a flags word; copyFrom overwrites all five fields
 * from another box and equalsBox compares all five, so boxes that differ only in flags are
 * unequal.
 */
package app.chart;

public class Box {
    public int left;
    public int top;
    public int flags;
    public int right;
    public int bottom;

    public Box() {}

    public void copyFrom(Box src) {
        this.left = src.left;
        this.top = src.top;
        this.flags = src.flags;
        this.right = src.right;
        this.bottom = src.bottom;
    }

    public boolean equalsBox(Box other) {
        return left == other.left
                && top == other.top
                && flags == other.flags
                && right == other.right
                && bottom == other.bottom;
    }
}
