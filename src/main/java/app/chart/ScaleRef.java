package app.chart;

/**
 * Pairs a color with an offset value.
 */
public class ScaleRef
{
	/**
	 * scale starts null and offset 0 until assigned.
	 */
	public Color2 scale;
	public float offset;
}
