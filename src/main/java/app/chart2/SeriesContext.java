package app.chart2;

/// <summary>
/// SeriesContext for search series
/// </summary>
public class SeriesContext {
    public IdRegistry owner;
    public app.collections2.SortedDictionary<Long, SeriesSettings> seriesMap;
    public odf.elements.PlotAreaElement cache;

    /// <summary>
    /// Create SeriesContext in owner context
    /// </summary>
    public SeriesContext(IdRegistry owner) {
        this.owner = owner;
        seriesMap = new app.collections2.SortedDictionary<Long, SeriesSettings>();
    }
}
