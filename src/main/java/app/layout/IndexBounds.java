package app.layout;

/**
 * A table-column style: minIndex holds the absolute width in twips, maxIndex the relative (star)
 * width, both Integer.MIN_VALUE while unset; depth is 0 unset, 1 no optimal width, 2 optimal width.
 */
public class IndexBounds extends TextStyleBase {
    public int minIndex = Integer.MIN_VALUE;
    public int maxIndex = Integer.MIN_VALUE;
    public int depth;
}
