package app.chart2;

/**
 * Marker interface.
 *
 */
public interface ContentMarker
{


}
