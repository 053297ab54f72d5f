package app.chart;

/**
 * The gradient settings of a line format, as returned by RecordCursor.getSettings.
 */
public interface DataSource2 {
}
