package app.chart;

/**
 * One string of the workbook's shared string pool: its text, its slot in the pool and how many
 * cells use it.
 */
public class IntHolder {
    public String text;
    public int index = -1;
    public int refCount;

    public IntHolder(String text, int refCount) {
        this.text = text;
        this.refCount = refCount;
    }

    /** Whether the string carries formatting runs; a plain pool string has none. */
    public boolean hasRuns() {
        return false;
    }

    public boolean isRich() {
        return hasRuns();
    }
}
