package app.chart;

/**
 * Declares a test of whether a row index passes, given a BitArray of rows.
 */
public interface RowFilter2 {
	boolean matches(BitArray rows, int rowIndex);
}
