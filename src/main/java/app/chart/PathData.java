package app.chart;

/**
 * The figures (ViewSettings2) a parsed path consists of, in drawing order.
 */
public class PathData extends ItemList15 {
}
