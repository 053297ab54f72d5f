/*
 * Holds a PlotModel and builds its ChartSeriesList lazily; both constructors store only the model.
 */
package app.layout;

public class SeriesListHolder
{
    public PlotModel node;
    public ChartSeriesList seriesList;
    
    public SeriesListHolder(final Label2 label2, final PlotModel node) {
        this.node = node;
    }
    
    public SeriesListHolder(final ChartTitleBlock chart, final PlotModel node) {
        this.node = node;
    }

    /** The series list, as getSeriesList gives it. */
    public ChartSeriesList getSeries() {
        return getSeriesList();
    }

    public ChartSeriesList getSeriesList() {
        // Built on the first call from the model held at that moment; later calls return the same
        // list.
        if (seriesList == null) {
            seriesList = new ChartSeriesList(node);
        }
        return seriesList;
    }
}
