/*
 * Plain holder of layout options with their defaults; it has no behavior.
 */
package app.chart;

public class LayoutSettings
{
    public int style = 0;
    public double defaultWidth = 409.5;
    public boolean enabled;
    public boolean showGrid = true;
    public boolean printable = false;
}
