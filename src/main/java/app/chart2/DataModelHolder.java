package app.chart2;

/**
 * Adds access to the format source (the theme holder) on top of ShapeHolder3.
 */
public interface DataModelHolder extends ShapeHolder3 {
	FormatSource getFormatSource();
}
