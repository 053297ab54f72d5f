package app.chart2;

/**
 * The id holder of a chart element (see ChartElement2); subclasses add the text style and font
 * reference of the element.
 */
public class FontBundle extends SeriesPoint {
}
