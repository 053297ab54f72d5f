package app.chart;

/**
 * Walks the entries of one RecordBuffer whose indexes lie between first and last, in index order.
 * Each step reads the entry into a new current value; empty entries are reported too.
 */
public class RunIterator {
    public RecordBuffer buffer;
    public int first;
    public int last;
    public CellValue2 current;
    // offset of the next entry to read; -1 before the first step, -2 once the walk is over
    public int next = -1;
    public short index;

    public RunIterator(RecordBuffer buffer, int first, int last) {
        this.buffer = buffer;
        this.first = first;
        this.last = last;
    }

    public void reset() {
        this.next = -1;
        this.current = null;
    }

    /** Steps to the next entry in range; false once the range is exhausted. */
    public boolean moveNext() {
        if (this.next == -1) {
            return this.moveTo(this.first);
        }
        if (this.next < 0 || this.next >= this.buffer.getEndOffset()) {
            this.next = -2;
            return false;
        }
        return this.read(this.next);
    }

    public boolean hasNext() {
        return this.moveNext();
    }

    /** Moves to the first entry whose index is column or above; false if none is left in range. */
    public boolean moveTo(int column) {
        CellValue2 probe = new CellValue2();
        probe.kind = (short) Math.max(column, this.first);
        int offset = this.buffer.findEntry(probe, -1, (short) -1, false, false);
        if (offset < 0) {
            this.next = -2;
            return false;
        }
        this.index = (short) (probe.kind - 1);
        return this.read(offset);
    }

    public boolean advanceTo(int column) {
        return this.moveTo(column);
    }

    private boolean read(int offset) {
        CellValue2 cell = new CellValue2();
        // readNextValue takes the previous index for entries that store none of their own
        cell.kind = this.index;
        this.next = this.buffer.readNextValue(offset, cell);
        if (cell.kind > this.last) {
            this.next = -2;
            return false;
        }
        this.index = cell.kind;
        this.current = cell;
        return true;
    }
}
