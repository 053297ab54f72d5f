/*
 * Plain pair of Attribute references, both null until assigned.
 */
package app.chart;

public class TwoSlots
{
	public Attribute first;
	public Attribute second;

	public TwoSlots()
	{
		first = null;
		second = null;
	}
}
