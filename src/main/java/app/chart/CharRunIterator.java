/*
 * Presents the entries of a sorted run list between two absolute positions as a read-only
 * single-row range, giving each entry the value findNode returns for the iterator's styleId. Local
 * positions are an entry's readTotalLength minus baseOffset. firstRun and lastRun index the run
 * list, startPos and endPos hold the local span, and cursor with cachedOffset drive stepping in
 * isColumnSet and isLocked. The span getters call resolveBounds once to trim ends whose value is
 * the sentinel format. A startPos of -1 marks an empty range, and equal startPos and endPos mark a
 * single value held in currentValue.
 */
package app.chart;

public class CharRunIterator extends BaseCellIterator
{
    public int baseOffset;
    public int limit;
    public short styleId;
    public int firstRun;
    public int lastRun;
    public SortedEntryList runs;
    public Formattable currentValue;
    public int startPos;
    public int endPos;
    public int cachedOffset;
    public boolean resolved;
    public int cursor;

    public CharRunIterator(CharRunIterator source, CellCalculator newRoot)
    {
        // A null newRoot keeps the source's root; the run list is shared, and the cursor and bound
        // fields are copied so the copy continues from the same position.
        super(newRoot==null ? source.root : newRoot, source.format);
        this.cachedOffset = -1;
        this.resolved = false;
        this.runs = source.runs;
        this.baseOffset = source.baseOffset;
        this.limit = source.limit;
        this.styleId = source.styleId;
        this.cachedOffset = source.cachedOffset;
        this.resolved = source.resolved;
        this.firstRun = source.firstRun;
        this.lastRun = source.lastRun;
        this.startPos = source.startPos;
        this.endPos = source.endPos;
        this.currentValue = source.currentValue;
    }

    public CharRunIterator(CellCalculator root, SortedEntryList runs, int styleId, int firstCol, int lastCol)
    {
        super(root, runs.dirty);
        this.cachedOffset = -1;
        this.resolved = false;
        this.runs = runs;
        this.baseOffset = firstCol;
        this.limit = lastCol;
        this.styleId = (short) styleId;
        RecordBuffer node;
        // A negative result is read as an encoded insertion point, so a missing firstCol moves to
        // the next entry after it; -3 gives 2.
        this.firstRun = runs.indexOfKey(firstCol);
        if (this.firstRun < 0) this.firstRun = -this.firstRun - 1;
        this.lastRun = runs.indexOfKey(lastCol);
        // A missing lastCol steps back to the entry before its insertion point, -3 giving 1, so
        // both indices stay inside the requested window.
        if (this.lastRun < 0) this.lastRun = -this.lastRun - 2;

        // An empty index range falls through to the -1 markers, with resolved set so no later
        // narrowing runs.
        if (this.lastRun < this.firstRun) {
            this.resolved = true;
        } else {
            if (this.lastRun == this.firstRun) {
                this.resolved = true;
                node = runs.getEntry(this.firstRun);
                this.currentValue = this.findNode(node, styleId);
                // A single entry with a real value fixes startPos, endPos and cachedOffset at its
                // local position; one whose value is the sentinel falls through to the -1 markers.
                if (this.currentValue != this.format) {
                    int num = node.readTotalLength() - firstCol;
                    this.endPos = num;
                    this.startPos = num;
                    this.cachedOffset = this.endPos;
                    return;
                }
            } else {
                // With several entries the span comes from the outer entries provisionally, and
                // resolved stays false so resolveBounds can trim them; cursor starts one before
                // firstRun for forward stepping.
                this.startPos = runs.getEntry(this.firstRun).readTotalLength() - firstCol;
                this.endPos = runs.getEntry(this.lastRun).readTotalLength() - firstCol;
                this.cursor = this.firstRun - 1;
                return;
            }
        }
        this.firstRun = -1;
        this.lastRun = -1;
        this.startPos = -1;
        this.endPos = -1;
    }

    @Override
    public int getFirstRow() {
        if (!this.resolved) this.resolveBounds();
        return this.startPos >= 0 ? 0 : -1;
    }

    @Override
    public RangeView cropView(int offset, int row, int column, int refType)
    {
        // Only an exact key match yields the entry's value; a position between entries gives a
        // constant of the sentinel format.
        int r = this.runs.indexOfKey(baseOffset + offset);
        if (r < 0) {
            return new ConstantRef(format, refType);
        }
        return new ConstantRef(this.findNode(this.runs.getEntry(r), this.styleId), refType);
    }

    @Override
    public int getWidth() {
        return this.getColumnCount();
    }

    @Override
    public void refresh() {
        if (this.firstRun > -1)
        {
            // In a single-value range cursor 0 means its value has not yet been returned by
            // isLocked; a wider range restarts one before firstRun.
            this.cursor = this.startPos == this.endPos ? 0 : this.firstRun - 1;
        } else {
            this.cursor = 0;
        }
    }

    @Override
    public RangeView copyView() {
        return new CharRunIterator(this, this.root);
    }

    @Override
    public RangeView resolveRef(CellCalculator calc)
    {
        return new CharRunIterator(this, calc);
    }

    @Override
    public RangeView resizeView(int rowOffset, int columnOffset, int columnCount, int rowCount)
    {
        // A full-width request returns this; otherwise a new iterator covers the narrowed absolute
        // window, e.g. baseOffset 10, columnOffset 2, columnCount 3 gives 12..14.
        if (columnOffset == 0 && columnCount == this.getColumnCount()) return this;

        int num = baseOffset + columnOffset;
        return new CharRunIterator(root, runs, styleId, num, num+columnCount-1);
    }

    @Override
    public Formattable getCellAt(int localColumn)
    {
        int absAddress;

        // Outside the span this returns null, whereas an inside position with no exact entry
        // returns the sentinel format.
        if (localColumn >= startPos && localColumn <= endPos)
        {
            if (startPos == endPos) {
                return this.currentValue;
            }

            absAddress = runs.indexOfKey(baseOffset + localColumn);
            if (absAddress < 0) {
                return format;
            }
            return findNode(runs.getEntry(absAddress), styleId);
        }
        return null;
    }

    @Override
    public Formattable getCellOrNull(int column, int row) {
        return getCellAt(column);
    }

    @Override
    public Formattable getActiveCell() {
        return this.currentValue;
    }

    @Override
    public int getOrder() {
        if (!this.resolved) {
            this.resolveBounds();
        }

        return this.startPos;
    }

    @Override
    public int getIndex() {
        return cachedOffset;
    }

    @Override
    public boolean isColumnSet(int localColumn)
    {
        // Moves cursor to the next entry at or after localColumn that holds a value, caching its
        // local position; a smaller column than the cached one restarts at firstRun, a larger one
        // resumes after the cursor.
        if (localColumn > endPos) return false;
        if (startPos == endPos) {
            cursor = 0;
            return true;
        }

        if (this.cachedOffset == localColumn) return true;

        if (cachedOffset > localColumn)
        {
            this.cursor = firstRun;
        } else {
            cursor += 1;
        }
        int offset = baseOffset + localColumn;
        while (cursor <= lastRun)
        {
            RecordBuffer node = runs.getEntry(cursor);
            if (node.readTotalLength() >= offset)
            {
                this.currentValue = this.findNode(node, styleId);
                if (currentValue != this.format) {
                    // Equals the entry key minus baseOffset; with baseOffset 10 and key 15 the
                    // cached local position is 5.
                    this.cachedOffset = node.readTotalLength() - offset + localColumn;
                    return true;
                }
            }
            cursor += 1;
        }
        return false;
    }

    @Override
    public int getColumnCount()
    {
        // Inclusive width: positions 10..14 give 5.
        return limit - baseOffset + 1;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public int getHeight() {
        return 1;
    }

    @Override
    public boolean isMerged() {
        return false;
    }

    @Override
    public boolean isVisible() {
        return this.resolved;
    }

    @Override
    public int getStart() {
        return this.cachedOffset;
    }

    @Override
    public boolean isLocked()
    {
        // Advances to the next entry with a real value, storing it in currentValue and its local
        // position in cachedOffset; returns false once lastRun is reached or when the range is
        // empty.
        while (true) {
            if (this.startPos < 0) return false;

            if (this.startPos == this.endPos) {

                // A single-value range answers true once, then sets cursor to -1 so the next call
                // returns false.
                if (cursor >= 0)
                {
                    this.cursor = -1;
                    return true;
                }
                return false;

            }

            if (this.cursor >= this.lastRun) return false;
            this.cursor += 1;

            RecordBuffer node = this.runs.getEntry(this.cursor);
            this.currentValue = this.findNode(node, this.styleId);
            if (this.currentValue != this.format) {
                this.cachedOffset = node.readTotalLength() - this.baseOffset;
                break;
            }

            for (this.cursor += 1; this.cursor <= this.lastRun; this.cursor += 1) {
                RecordBuffer e = this.runs.getEntry(this.cursor);
                this.currentValue = this.findNode(e, this.styleId);
                if (this.currentValue != this.format) {
                    this.cachedOffset = e.readTotalLength() - this.baseOffset;
                    return true;
                }
            }

        }

        return true;
    }

    @Override
    public RangeView sliceColumn(int offset)
    {
        // Same exact-key rule as cropView.
        int r = this.runs.indexOfKey(baseOffset + offset);
        if (r < 0) {
            return new ConstantRef(format, 11);
        }
        return new ConstantRef(this.findNode(this.runs.getEntry(r), this.styleId));
    }

    /**
     * With one row, any row slice is the whole iterator.
     */
    @Override
    public RangeView sliceRow(int offset) {
        return this;
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public boolean hasCell(int column, int row) {
        return isColumnSet(column);
    }

    @Override
    public int getColumnSpan() {
        if (!this.resolved) resolveBounds();
        return this.endPos;
    }

    @Override
    public int getEnd() {
        if (!this.resolved) {
            this.resolveBounds();
        }

        return this.startPos >= 0 ? 0 : -1;
    }

    @Override
    public int getRowStart() {
        if (!this.resolved) {
            this.resolveBounds();
        }

        return this.endPos;
    }

    @Override
    public int getDepth() {
        if (!this.resolved) {
            this.resolveBounds();
        }

        return this.startPos;
    }

    // Narrows firstRun/lastRun to the first and last runs that carry a value
    public final void resolveBounds()
    {
        this.resolved = true;
        RecordBuffer node;
        // Scans forward for the first entry whose value is not the sentinel, then backward from
        // lastRun for the last one; cursor is left where the scan stopped.
        for (this.cursor = this.firstRun; this.cursor <= this.lastRun; this.cursor += 1) {
            node = this.runs.getEntry(this.cursor);
            this.currentValue = this.findNode(node, this.styleId);
            if (this.currentValue != this.format) {
                this.firstRun = this.cursor;
                this.startPos = node.readTotalLength() - this.baseOffset;
                if (this.cursor < this.lastRun) {
                    for (this.cursor = this.lastRun; this.cursor > this.firstRun; this.cursor -= 1) {
                        node = this.runs.getEntry(this.cursor);
                        this.currentValue = this.findNode(node, this.styleId);
                        if (this.currentValue != this.format) {
                            this.lastRun = this.cursor;
                            this.endPos = node.readTotalLength() - this.baseOffset;
                            return;
                        }
                    }
                }

                // Only one valued entry was found, so the span collapses to it and becomes the
                // single-value case the other methods detect by startPos == endPos.
                this.lastRun = this.firstRun;
                this.endPos = this.startPos;
                this.cachedOffset = this.endPos;
                return;
            }
        }

        // No valued entry in range: these markers make getFirstRow and getEnd return -1.
        this.firstRun = -1;
        this.lastRun = -1;
        this.startPos = -1;
        this.endPos = -1;
    }
}
