/*
 * Mutable integer width and height pair, both starting at zero.
 */
package app.chart;

public class Size {
    public int width = 0;
    public int height = 0;
}
