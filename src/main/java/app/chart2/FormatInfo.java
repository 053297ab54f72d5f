/*
 * Plain holder for a name, path, size, scale (starting at 0) and a DateTimeValue.
 */
package app.chart2;

import app.text.DateTimeValue;

public class FormatInfo
{
	public DateTimeValue properties = new DateTimeValue();

	public String name;

	public String path;

	public double scale = 0;

	public long size;
}
