/*
 * Holds a mutable point as two double coordinates.
 */
package font.opentype.layout;

public class Point2D implements FontTableMarker {

    public Point2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double x;

    public double y;
}
