package app.chart2;

/**
 * An element of a table grid that has a width, such as a table column.
 */
public interface SizedElement
{
	double getWidth();

	void setWidth(double width);
}
