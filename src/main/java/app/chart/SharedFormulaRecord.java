package app.chart;

/**
 * The SHRFMLA record (type 1212) that follows the first formula cell of a shared formula: its
 * range, a reserved byte, the use count and the expression; the writer sets the data.
 */
public class SharedFormulaRecord extends RecordHeader4 {
    public SharedFormulaRecord() {
        this.recordType = 1212;
    }
}
