package app.chart;

/**
 * The inner margins of a shape's text box, one per side, in pixels.
 */
public class Margins {
    public double left;
    public double top;
    public double right;
    public double bottom;
}
