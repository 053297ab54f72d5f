/*
 * Stores three x/y point pairs as a GradientStop, which lets callers duplicate it or shift all of
 * its points together.
 */
package font.opentype.layout;

public class CurveCommand implements GradientStop {
    public double x1;
    public double y1;
    public double x2;
    public double y2;
    public double x3;
    public double y3;

    public CurveCommand(double x1_, double y1_, double x2_, double y2_, double x3_, double y3_) {
        this.x1 = x1_;
        this.y1 = y1_;
        this.x2 = x2_;
        this.y2 = y2_;
        this.x3 = x3_;
        this.y3 = y3_;
    }

    // Implement Gradient Stop Interface

    @Override
    public final Object copyAsObject() {
        return new CurveCommand(x1, y1, x2, y2, x3, y3);
    }

    @Override
    public final GradientStop copy() {
        return new CurveCommand(x1, y1, x2, y2, x3, y3);
    }

    /**
     * Shifts all three points by the same amount, so moving by (2, -1) turns (0,0), (1,1), (3,2)
     * into (2,-1), (3,0), (5,1).
     */
    @Override
    public final void translate(double dx, double dy) {
        x1 += dx;
        y1 += dy;
        x2 += dx;
        y2 += dy;
        x3 += dx;
        y3 += dy;
    }

}
