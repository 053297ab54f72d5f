/*
 * Abstract pair: apply takes a glyph, an int and a double, and interpolate combines two doubles
 * into one.
 */
package font.opentype.layout;

public abstract class Interpolator
{
    public abstract void apply(GlyphData2 lhs, int rhs, double index);

    public abstract double interpolate(double s0, double s1);
}
