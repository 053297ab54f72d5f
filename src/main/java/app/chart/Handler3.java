package app.chart;

/**
 * The link between a threaded comment and the cell comment it belongs to: b is that comment,
 * whose size and level are its row and column.
 */
public class Handler3 {
    public ChartContext b;
}
