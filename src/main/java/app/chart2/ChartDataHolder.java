/*
 * Carries a DocumentSettings reference as a data source and has no behaviour of its own.
 */
package app.chart2;

import odf.elements.DocumentSettings;

public class ChartDataHolder
{
	public DocumentSettings dataSource;
}
