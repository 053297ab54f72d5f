/*
 * Holds one integer rectangle and a valid flag. The no-argument constructor leaves valid false,
 * while the rectangle constructors copy their input into rect and set valid true, which
 * ShapeClipper checks before merging an area.
 */
package f.g.b.yf0.drawing2;

import app.drawing3.IntRectangle;

public class ClipRegion {
    public IntRectangle rect = new IntRectangle();
    public boolean valid = false;

    public ClipRegion(int x, int y, int width, int height) {
        this(new IntRectangle(x, y, width, height));
    }

    public ClipRegion(IntRectangle size) {
        IntRectangle src = size;
        IntRectangle dst = rect;
        src.copyTo(dst);
        valid = true;
    }

    public static ClipRegion ofRect(int x1, int y1, int x2, int y2) {
        IntRectangle ir = IntRectangle.FromEdges(x1, y1, x2, y2).duplicate();
        ClipRegion inst = new ClipRegion(ir);
        return inst;
    }

    public ClipRegion() {

    }

}
