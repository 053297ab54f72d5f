/*
 * Merges two double values into one; implementations decide the rule.
 */
package app.layout;

public interface DoubleCombiner
{
	public double combine(double first, double second);

}
