/*
 * Immutable pair of a numeric value and its unit string.
 */
package app.chart2;

public class NumberUnit
{
	public final double value;

	public final String unit;

	public NumberUnit(double value, String unit)
	{
		this.value = value;
		this.unit = unit;
	}
}
