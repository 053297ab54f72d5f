/*
 * An integer range from start to end, built through IntRange2.
 */
package app.layout;

public final class ShapeLayoutContext extends IntRange2 {
    public ShapeLayoutContext(int start, int end, PacketHeader section) {
        super(start, end);
    }
}
