package app.chart;

/**
 * The payload of a filter column of kind 2 (KeyInfo): a width, a dash pattern and a colour, and the
 * value code the volatile-filter test reads (0 and 1 depend on the other cells' values).
 */
public class LineStyle {
    public double width;
    public int dashPattern;
    public Color2 color;
    public int value;
}
