/*
 * Plain holder of a lock flag that starts false, default settings, a null title and subtitle, and
 * a fresh layout map.
 */
package app.chart;

public class ViewState3 {
    public boolean locked = false;
    public Color2 settings = new Color2();
    public String title = null;
    public String subtitle = null;
    public IntMap layout = new IntMap();

}
