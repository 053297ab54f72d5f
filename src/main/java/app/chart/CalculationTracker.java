package app.chart;

import java.util.BitSet;

/**
 * The progress of one calculation run over a workbook: the sheets whose formulas have all been
 * calculated (by sheet index) and whether the whole run has ended. The page renderer reports
 * each sheet when its formulas are done.
 */
public class CalculationTracker {
    /** The indexes of the sheets whose formulas are calculated. */
    public BitSet completedSheets;
    /** Set once every sheet of the run has been calculated. */
    public boolean complete;

    /** Records that the formulas of the sheet at index are all calculated. */
    public void completeSheet(int index) {
        if (this.completedSheets == null) {
            this.completedSheets = new BitSet();
        }
        this.completedSheets.set(index);
    }

    /** Records that the run has ended. */
    public void complete() {
        this.complete = true;
    }
}
