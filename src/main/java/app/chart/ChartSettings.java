package app.chart;

import app.office.styles.BuiltinStyleNames;

public class ChartSettings {
    public InstanceContainer layout = null;
    public NodeGroup style;
    /**
     * A fixed list of four names, shared by all instances.
     */
    public static final BuiltinStyleNames chartTypes = new BuiltinStyleNames("cycle", "withinLinear", "acrossLinear", "withinLinearReversed");

    public ChartSettings(Chart chart) {
        this.style = chart.getColorSettings();
    }
}
