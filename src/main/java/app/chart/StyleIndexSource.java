package app.chart;

/**
 * Gives the style index a column sets for its cells, -1 when the column has none. ColorIndexTable
 * (a table built once) and SheetStyleIndexSource (read from the column entries) give it; callers
 * ask it under several names.
 */
public interface StyleIndexSource {
    int getColorAt(int column);

    default int styleIndexOf(int column) {
        return getColorAt(column);
    }

    default int getXfAt(int column) {
        return getColorAt(column);
    }

    default int get(int column) {
        return getColorAt(column);
    }
}
