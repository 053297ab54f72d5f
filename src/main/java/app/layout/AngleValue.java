/*
 * Holds a CSS angle in degrees, writes it with two decimals and a deg suffix, and compares two
 * angles within a small tolerance.
 */
package app.layout;

import app.codec2.StringFormatter;
import app.codec2.NumberFormats;

public final class AngleValue extends CssValue
{
    // The angle in degrees
    public double degrees;

    public AngleValue(double theAngle)
    {
        // Passes 10 and the angle to the CssValue constructor, while degrees keeps the same number
        // for getDegrees and comparisons.
        super(10, theAngle);
        degrees = theAngle;
    }

    @Override
    public final double getDegrees()
    {
        return degrees;
    }

    @Override
    public final void appendTo(StringBuilder sb)
    {
        // Append the angle with the 'deg' unit
        app.codec2.StringFormatter.appendFormatted(sb, "{0}deg", app.codec2.NumberFormats.formatTwoDecimals(degrees));
    }

    @Override
    public final boolean isEqualTo(CssValue other)
    {
        // instanceof is false for null, so a null argument returns false instead of throwing.
        if (!(other instanceof AngleValue))
        {
            return false;
        }

        AngleValue anotherAngle = (AngleValue) other;
        // The tolerance passed to areClose is 0.005.
        return app.codec2.MathUtil2.areClose(degrees, anotherAngle.degrees, 0.005);
    }
}
