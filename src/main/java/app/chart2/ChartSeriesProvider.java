package app.chart2;

/// <summary>
/// Interface, supported charts and provides series support
/// </summary>
public interface ChartSeriesProvider extends RenderableSource {
    /// <summary>
    /// Gets default series
    /// </summary>
    TextFrame getDefaultSeries();
    /// <summary>
    /// Find series with the given name.
    /// </summary>
    TextFrame findSeries(String value);
}
