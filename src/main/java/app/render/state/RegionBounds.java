/*
 * Holds four rectangles filled by copyTo from the constructor arguments. The two-argument form
 * stores its first rectangle as A and B and its second as C and D.
 */
package app.render.state;

import app.drawing3.IntRectangle;

public class RegionBounds {
    public IntRectangle rectA = new IntRectangle();
    public IntRectangle rectB = new IntRectangle();
    public IntRectangle rectC = new IntRectangle();
    public IntRectangle rectD = new IntRectangle();

    public RegionBounds(IntRectangle rect1, IntRectangle rect2) {
        rect1.copyTo(rectA);
        rect1.copyTo(rectB);
        rect2.copyTo(rectC);
        rect2.copyTo(rectD);
    }

    public RegionBounds(
            IntRectangle a, IntRectangle b,
            IntRectangle c, IntRectangle d) {
        a.copyTo(rectA);
        b.copyTo(rectB);
        c.copyTo(rectC);
        d.copyTo(rectD);
    }
}
