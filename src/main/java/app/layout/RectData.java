package app.layout;

/** A rectangle read from a .doc picture header: its left, top, right and bottom edges. */
public final class RectData {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
