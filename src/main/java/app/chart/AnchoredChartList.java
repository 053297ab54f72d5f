package app.chart;

/** The charts of a sheet anchored at its columns. */
public class AnchoredChartList extends ItemList15<AnchoredChart> {
    public Worksheet worksheet;

    public AnchoredChartList(Worksheet worksheet) {
        this.worksheet = worksheet;
    }
}
