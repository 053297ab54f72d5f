/*
 * Stores 16-bit edges and converts them to an origin plus size; for example, left 10 and right 30
 * give width 20.
 */
package app.image.header;

import f.g.b.yf0.color.CloneableNode;
import app.drawing3.IntRectangle;

public class Rect16 extends CloneableNode {
    public short left;
    public short top;
    public short right;
    public short bottom;

    public final IntRectangle toRectangle() {
        return new IntRectangle(left, top, right - left, bottom - top);
    }
}
