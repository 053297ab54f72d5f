/*
 * Pair of visibility and enabled switches, both on by default.
 */
package app.chart;

public class VisibilityFlags {
    public boolean visible = true;
    public boolean enabled = true;
}
