/*
 * A 2-D point whose equality allows the small tolerance of MathUtil2.nearlyEquals on each
 * coordinate rather than exact matching.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.DoubleFormatter;
import app.codec2.MathUtil2;

public final class PointD
{
    public double x;
    public double y;

    @Override
    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }
        if (!ChartXmlWriter.isEquivalent(this, o))
        {
            return false;
        }
        PointD other = (PointD) o;
        return MathUtil2.nearlyEquals(other.x, x)
                && MathUtil2.nearlyEquals(other.y, y);
    }

    @Override
    public int hashCode()
    {
        // The hash combines DoubleFormatter hashes of both coordinates by XOR.
        return 0 ^ DoubleFormatter.hash(x) ^ DoubleFormatter.hash(y);
    }
}
