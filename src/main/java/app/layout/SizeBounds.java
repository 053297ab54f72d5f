/*
 * Width and height that each grow to the larger of their own and another's value under mergeMax.
 */
package app.layout;

/** Width/height pair merged by maximum. */
public final class SizeBounds {
    public double width;
    public double height;
    public void mergeMax(SizeBounds other) {
        width = Math.max(width, other.width);
        height = Math.max(height, other.height);
    }
}
