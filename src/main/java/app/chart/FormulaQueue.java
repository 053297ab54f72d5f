package app.chart;

/**
 * The formulas of one sheet's formula store waiting to be calculated again, as row and column
 * positions in the order they were queued.
 */
public class FormulaQueue {
    public IndexedItemPool owner;
    public int[] rows = new int[16];
    public int[] columns = new int[16];
    public int count;

    public FormulaQueue(IndexedItemPool owner) {
        this.owner = owner;
    }

    /** Queues the formula at row, column. */
    public void add(int row, int column) {
        if (this.count == this.rows.length) {
            this.rows = java.util.Arrays.copyOf(this.rows, this.count << 1);
            this.columns = java.util.Arrays.copyOf(this.columns, this.count << 1);
        }
        this.rows[this.count] = row;
        this.columns[this.count] = column;
        this.count++;
    }
}
