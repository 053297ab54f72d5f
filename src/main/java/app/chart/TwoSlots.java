package app.chart;

public class TwoSlots
{
	/**
	 * Both colours start null until assigned.
	 */
	public PaintColor first;
	public PaintColor second;

	public TwoSlots()
	{
		first = null;
		second = null;
	}
}
