package app.chart2;

/**
 * Represents a marker of a data point or combination length series.
 */
public interface Marker9 {
}
