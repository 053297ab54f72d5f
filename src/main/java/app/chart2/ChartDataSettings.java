/*
 * Holds a link flag, a workbook range element and a series format node for chart data.
 */
package app.chart2;

import odf.elements.ChainedNode;
import odf.elements.PlaceholderElement3;

public class ChartDataSettings extends HashUtils
{
    public boolean isLinked;
    public PlaceholderElement3 workbookRange;
    public ChainedNode seriesFormat;
}
