/*
 * Declares the callbacks a visitor implements for a series' data and for its layout properties,
 * each given the owning series.
 */
package app.chart2;

import odf.elements.SeriesData;
import odf.elements.SeriesLayoutProperties;

public abstract class ElementVisitor
{
    public abstract void visitSeriesData(ChartSeriesImpl d, SeriesData data);
    
    public abstract void visitLayoutProperties(ChartSeriesImpl d, SeriesLayoutProperties data);
}
