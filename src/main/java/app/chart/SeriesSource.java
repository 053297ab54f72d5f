package app.chart;

/**
 * A chart part that the series draw their values and layout from (the chart's draw state, an
 * axis group's primary series). Callers only hand it on.
 */
public interface SeriesSource {
}
