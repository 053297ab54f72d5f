package app.chart;

/**
 * The red, green and blue parts of a colour as written in a record, 16 bits each.
 */
public class ColorComponents {
    public short red;
    public short green;
    public short blue;
}
