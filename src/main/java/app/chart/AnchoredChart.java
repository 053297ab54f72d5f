package app.chart;

/** A chart whose shape is anchored at a column of the sheet (WorksheetCells' column delete moves it). */
public class AnchoredChart {
    /** The anchor column. */
    public short column;
    /** The chart's shape in the sheet's drawings. */
    public DrawingObject shape;

    public AnchoredChart(DrawingObject shape, int column) {
        this.shape = shape;
        this.column = (short) column;
    }
}
