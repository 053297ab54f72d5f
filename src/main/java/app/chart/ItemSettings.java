/*
 * Groups an enabled flag with options, a listener, a source range and a target link.
 */
package app.chart;

public class ItemSettings {

    public boolean enabled;

    public Cell7 options;

    public ChartContext listener;

    public CellRange2 source;

    public Hyperlink target;
}
