package app.chart;

/** The lists a sheet's drawings keep beside their shapes: anchored charts and controls. */
public class DrawingHost {
    public AnchoredChartList anchoredCharts;
    public ControlList controls = new ControlList();

    public DrawingHost(Worksheet sheet) {
        this.anchoredCharts = new AnchoredChartList(sheet);
    }
}
