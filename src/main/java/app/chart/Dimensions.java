/*
 * Plain mutable holder for a width, a height and a label.
 */
package app.chart;

public class Dimensions
{
    public int width;
    public int height;
    public String label;
}
