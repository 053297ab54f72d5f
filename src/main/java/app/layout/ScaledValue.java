/*
 * Holds an integer count and a double weight, with no behaviour.
 */
package app.layout;

public final class ScaledValue
{
	public int count;
	public double weight;
}
