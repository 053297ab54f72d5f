/*
 * Returns the smaller operand; ties and NaN comparisons return b.
 */
package app.layout;

public final class MinimumOperator implements DoubleCombiner
{

	@Override
	public final double combine(double a, double b)
	{
		return a < b ? a : b;
	}

}
