/*
 * Holds a single chart item reference in a public field.
 */
package app.chart;

public class WorkbookHolder2
{
	public ChartItem workbook;
}
