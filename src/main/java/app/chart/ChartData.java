/*
 * Groups three data slots, all null at first, with an activeIndex; SERIES_KEYS lists the attribute
 * names shared by every instance.
 */
package app.chart;


public class ChartData {
    public static final app.registry.AttributeNames SERIES_KEYS = new app.registry.AttributeNames("cat", "x", "y", "val", "colorVal", "size");
    public ControlSpec[] dataSlots;
    public int activeIndex;

    public ChartData() {
        this.dataSlots = new ControlSpec[3];
    }
}
