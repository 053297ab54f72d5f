/*
 * Adds to TextStyleHolder3 one flag, enabled4, which starts as true.
 */
package app.chart2;

public class RenderSettings extends TextStyleHolder3
{
	public boolean enabled4 = true;
}
