package app.layout;

public class SeriesListHolder
{
    public PlotModel node;
    public ChartSeriesList seriesList;
    
    public SeriesListHolder(final Label2 label2, final PlotModel node) {
        this.node = node;
    }
    
    /**
     * Built from node on the first call; later calls return the same list.
     */
    public ChartSeriesList getSeriesList() {
        if (seriesList == null) {
            seriesList = new ChartSeriesList(node);
        }
        return seriesList;
    }
}
