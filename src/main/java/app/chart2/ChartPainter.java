package app.chart2;

/**
 * Marker interface that combines StyleHost and DataModelHolder and declares no members of its own.
 */
public interface ChartPainter extends StyleHost, DataModelHolder {

}
