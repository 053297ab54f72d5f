/*
 * Holds a chart's colour settings, read once at construction, along with a null layout and a
 * shared set of four chart type names.
 */
package app.chart;

import app.registry.AttributeNames;

public class ChartSettings {
    public InstanceContainer layout = null;
    public NodeGroup style;
    public static final AttributeNames chartTypes = new AttributeNames("cycle", "withinLinear", "acrossLinear", "withinLinearReversed");

    public ChartSettings(Chart chart) {
        this.style = chart.getColorSettings();
    }
}
