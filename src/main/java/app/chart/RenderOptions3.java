/*
 * Holds an on switch, true by default, and a numeric level.
 */
package app.chart;

public class RenderOptions3 {
    public boolean enabled = true;
    public int level;

    public RenderOptions3() {
        new Attribute(false);
    }

}
