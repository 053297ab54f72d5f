/*
 * Holds four rectangle copies. The two-argument constructor puts a in first and second and b in
 * third and fourth, and every input is copied into a newly made IntRectangle.
 */
package f.g.b.yf0.drawing2;

import app.drawing3.IntRectangle;

public class RectPair {
    public IntRectangle first = null;
    public IntRectangle second = null;
    public IntRectangle third = null;
    public IntRectangle fourth = null;
    public RectPair(IntRectangle a, IntRectangle b) {
        this(a,a,b,b);
    }
    public RectPair(IntRectangle a, IntRectangle b, IntRectangle c, IntRectangle d) {
        first = new IntRectangle();
        second = new IntRectangle();
        third = new IntRectangle();
        fourth = new IntRectangle();
        a.copyTo(first);
        b.copyTo(second);
        c.copyTo(third);
        d.copyTo(fourth);
    }
}
