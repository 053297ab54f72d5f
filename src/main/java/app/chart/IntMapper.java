package app.chart;

/**
 * Turns a measure (a column width, a row height) into a whole number of pixels or units.
 */
public interface IntMapper {
    int map(double value);
}
