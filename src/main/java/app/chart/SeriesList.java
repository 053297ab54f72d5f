package app.chart;

/**
 * The series of a chart, in order.
 */
public class SeriesList extends ItemList15<ChartSeries> {
    public Chart chart;

    public SeriesList(Chart chart) {
        this.chart = chart;
    }

    public ChartSeries getSeries(int index) {
        return this.items.get(index);
    }

    public ChartSeries getSeriesAt(int index) {
        return this.items.get(index);
    }

    public ChartSeries getItemAt(int index) {
        return this.items.get(index);
    }

    public ChartSeries getAt(int index) {
        return this.items.get(index);
    }

    /**
     * Adds a series over the given area, in chart group 0, and returns its index.
     */
    public int addSeries(String area, boolean isVertical) {
        ChartSeries series = new ChartSeries(this, this.items.size());
        series.resetChartType();
        series.setNameFormula(area);
        this.items.add(series);
        return this.items.size() - 1;
    }

    /**
     * Counts the series whose chart group sits on the secondary (true) or primary (false) axes.
     */
    public int countSeries(boolean secondary) {
        int count = 0;
        for (ChartSeries series : this.items) {
            if (series.chartTypeInfo != null && series.chartTypeInfo.secondaryAxis == secondary) {
                count++;
            }
        }
        return count;
    }

    public void clear() {
        this.items.clear();
    }
}
