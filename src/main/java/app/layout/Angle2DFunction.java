/*
 * Passes atan2(y, x), the point's angle in radians, to FontUtils.radToArcMinutes.
 */
package app.layout;

import app.codec2.FontUtils;

public final class Angle2DFunction implements DoubleCombiner
{
    @Override
    public double combine(double x, double y)
    {
        return FontUtils.radToArcMinutes(Math.atan2(y, x));
    }
}
