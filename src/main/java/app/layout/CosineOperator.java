/*
 * Returns a times the cosine of b, with b given in arc minutes.
 */
package app.layout;

import app.codec2.FontUtils;

public final class CosineOperator implements DoubleCombiner
{
    @Override
    public final double combine(double a, double b)
    {
        return a * Math.cos(FontUtils.arcMinutesToRad(b));
    }
}
