package app.chart2;

import odf.elements.SeriesData;
import odf.elements.SeriesLayoutProperties;

/**
 * Element visitor that overrides the series-data and series-layout visits with empty bodies, so
 * neither visit has any effect.
 */
public class NoOpChartHandler extends ElementVisitor {

    @Override
    public void visitSeriesData(ChartSeriesImpl ser, SeriesData data) { }

    @Override
    public void visitLayoutProperties(ChartSeriesImpl ser, SeriesLayoutProperties seriesLayout) { }
}
