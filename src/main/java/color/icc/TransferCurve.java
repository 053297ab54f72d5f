/*
 * Base for tone curves held as sampled tables, leaving evaluation and the identity test to
 * subclasses and building an inverse on evaluate.
 */
package color.icc;

import app.wmf.math.ValueConverter;

public abstract class TransferCurve extends TagType
{
	public float[] table = null;
	
	public abstract float evaluate(float x);
	
	// bisection search for the x in [a, b] where evaluate(x) reaches y
	public final float invert(float y, float a, float fa, float b, float fb)
	{
		if (y <= fa)
		{
			return a;
		}
		else if (y >= fb)
		{
			return b;
		}
		else if (b - a <= 1E-05)
		{
			if (ValueConverter.absFloat(y - fa) < ValueConverter.absFloat(fb - y))
			{
				return a;
			}

			return b;
		}
		// evaluate must be nondecreasing on [a, b]. The interval halves until it is at most 1e-5
		// wide, and then the endpoint with the closer value is returned.
		float c = (a + b) / (float)2;
		float fc = this.evaluate(c);
		if (!(y <= fc))
		{
			a = c;
			fa = fc;
			c = b;
			fc = fb;
		}

		return this.invert(y, a, fa, c, fc);
	}
	
	public abstract boolean isIdentity();
}
