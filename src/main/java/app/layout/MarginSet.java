package app.layout;

/**
 * Default page margins of a locale, in twips.
 */
public final class MarginSet {
    public int left;
    public int right;
    public int top;
    public int bottom;

    public MarginSet(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }
}
