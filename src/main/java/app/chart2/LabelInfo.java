/*
 * Plain holder for a label's left/top position, title and format string.
 */
package app.chart2;

public class LabelInfo
{
	public double left;
	public double top;
	public String title;
	public String format;
}
