package app.chart;

/** The calculated items of a pivot cache. */
public class PivotFormatList extends ItemList15<PivotFormat> {
}
