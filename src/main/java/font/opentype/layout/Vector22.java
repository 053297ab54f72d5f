package font.opentype.layout;

import app.helpers.Calculations;

/**
 * Two-component double vector.
 */
public class Vector22
{
    public double x;
    public double y;

    /**
     * Sets x and y to the arguments divided by one length computed from them, so the current x and
     * y play no part; the length comes from the helper given y, y and x * x.
     */
    public final void normalize(double x, double y)
    {
        double[] vx = { this.x };
        double[] vy = { this.y };

        double length = Calculations.sqrtScaleOffset(y, y, x * x);
        vx[0] = x / length;
        vy[0] = y / length;

        this.x = vx[0];
        this.y = vy[0];
    }
}
