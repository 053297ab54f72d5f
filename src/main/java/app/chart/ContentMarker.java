package app.chart;

/**
 * Marker interface.
 */
public interface ContentMarker {
}
