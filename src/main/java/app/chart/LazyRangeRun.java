/*
 * Presents the entries of an index between absolute positions startPos and endPos as a
 * single-column view, addressed by offsets from startPos. The first constructor finds the first
 * and last entries that hold a value, records them as minIndex and maxIndex, and builds a cursor
 * over that stretch. isColumnSet, isLocked and refresh step the cursor through the values one at a
 * time, loading each into value. getCellAt and getRunAt look entries up directly, using lastIndex
 * as a search hint. getBinding turns the whole stretch into a packed table.
 */
package app.chart;

import java.util.Arrays;
import f.g.a.mc.draw.ByteUtil;

public class LazyRangeRun extends CachedExpression
{
    /**
     * Source of the entries. Positions in it are absolute, while minIndex, maxIndex and most
     * getters work in offsets from startPos.
     */
    public BitArray index;
    public int startPos;
    public int endPos;
    /**
     * Offsets from startPos of the first and last entries that hold a value. Both are -1 after a
     * scan that finds none, and they are equal when there is exactly one value.
     */
    public int minIndex;
    public int maxIndex;
    /**
     * Entry index that getCellAt and getRunAt use as a search hint, and that isLocked uses as a
     * one-shot marker when there is a single value.
     */
    public int lastIndex;
    /**
     * Cursor over the entries between the first and last value, stepped by isLocked and rewound by
     * refresh and isColumnSet.
     */
    public Cursor2 iterator;
    public CellValue2 scratch;
    public boolean flag;

    @Override
    public RangeView getBinding(final CellCalculator cellCalculator) {
        // With no value in range, the binding is a column of empty values as tall as the view.
        if (this.maxIndex < 0) {
            return new ConstantArray(EmptyValue.INSTANCE, 11, this.getHeight(), 1);
        }
        Formattable[] values;
        // With several values, every slot starts empty and only entries holding a value are
        // filled. With startPos 100, minIndex 3 and maxIndex 7 the array has 5 slots, and an entry
        // at position 105 goes to slot 105 - 100 - 3 = 2.
        if (this.maxIndex != this.minIndex) {
            final int length = this.maxIndex - this.minIndex + 1;
            values = new Formattable[length];
            Arrays.fill(values, 0, length, EmptyValue.INSTANCE);
            final CellValue2 passScratch = new CellValue2();
            this.iterator.reset();
            while (true) {
                final int position = this.iterator.next();
                if (position < 0) {
                    // Running the cursor to its end would lose the stepping position used by
                    // isLocked, so the cursor is moved back to just after the currently loaded
                    // value.
                    final CellValue2 current = this.value;
                    if (current != null) {
                        this.iterator.seek(current.kind + 1);
                    }
                    break;
                }
                if (this.index.prevSetBit(position) != 0) {
                    final CellValue2 run = this.index.readInto(position, passScratch, 5);
                    values[run.kind - this.startPos - this.minIndex] = this.evaluateValue(run);
                }
            }
        }
        else {
            // A single value is evaluated once and cached, and getCellAt reuses that cache.
            if (this.cachedResult == null) {
                this.cachedResult = this.evaluate();
            }
            values = new Formattable[] { this.cachedResult };
        }
        return new PrecomputedTable(ValueMatrices.pack(values, 0, values.length, EmptyValue.INSTANCE), false, -this.minIndex, this.getHeight(), 11, EmptyValue.INSTANCE, -1, false);
    }
    
    /**
     * Scans the index once for the first and last entries that hold a value between startPos and
     * endPos. n records whether firstCursor was advanced during the scan; if it was, a fresh
     * cursor bounded by those two values is built.
     */
    public LazyRangeRun(final CellCalculator cellCalculator, final Worksheet worksheet, final BitArray index, final int startPos, final int endPos) {
        super(cellCalculator, worksheet);
        this.scratch = new CellValue2();
        this.flag = false;
        this.lastIndex = -1;
        this.index = index;
        this.startPos = startPos;
        this.endPos = endPos;
        int minIndex = -1;
        int maxIndex = -1;
        Cursor2 cursor = null;
        final int[] array = { -1, -1 };
        // findBounds fills array with the first and last entry indexes in the range. When it finds
        // none, both bounds stay -1.
        if (index.findBounds(startPos, endPos, array)) {
            this.lastIndex = array[0];
            final Cursor2 firstCursor = this.index.createCursor(this.startPos, this.lastIndex, this.endPos, array[1], false);
            int first;
            int n;
            // The first entry holds no value, so the cursor steps past it to the next entry that
            // does. If the cursor runs out instead, first is left at -1.
            if (this.index.prevSetBit(this.lastIndex) == 0) {
                // skip ahead to the first position that holds a value
                firstCursor.next();
                while (true) {
                    final int next = firstCursor.next();
                    this.lastIndex = next;
                    if (next < 0) {
                        this.iterator = null;
                        first = -1;
                    }
                    else {
                        if (this.index.prevSetBit(next) == 0) {
                            continue;
                        }
                        this.value = this.index.readInto(this.lastIndex, this.scratch, 7);
                        first = this.value.kind;
                        array[0] = this.lastIndex;
                    }
                    n = 1;
                    break;
                }
            }
            else {
                this.value = this.index.readInto(this.lastIndex, this.scratch, 7);
                first = this.value.kind;
                n = 0;
            }
            if (first > -1) {
                // More than one entry. When the last entry holds no value, a reverse cursor walks
                // back to the last one that does, and lastIndex then returns to the first value's
                // entry.
                if (array[1] > this.lastIndex) {
                    int last;
                    if (this.index.prevSetBit(array[1]) != 0) {
                        last = this.index.positionAt(array[1]);
                    }
                    else {
                        final Cursor2 endCursor = this.index.createCursor(first, this.lastIndex, this.endPos, array[1], true);
                        endCursor.next();
                        do {
                            this.lastIndex = endCursor.next();
                        } while (this.index.prevSetBit(this.lastIndex) == 0);
                        last = this.index.positionAt(this.lastIndex);
                        array[1] = this.lastIndex;
                        this.lastIndex = array[0];
                        n = 1;
                    }
                    // firstCursor is reused only when it was never advanced. Otherwise a new
                    // cursor spans first to last, and none is built when the two coincide.
                    if (n != 0) {
                        if (first < last) {
                            cursor = this.index.createCursor(first, this.lastIndex, last, array[1], false);
                        }
                    }
                    else {
                        cursor = firstCursor;
                    }
                    // Values at positions 104 and 110 with startPos 100 give minIndex 4 and
                    // maxIndex 10.
                    maxIndex = last - this.startPos;
                    minIndex = first - this.startPos;
                }
                else {
                    minIndex = first - this.startPos;
                    maxIndex = minIndex;
                }
            }
            else {
                cursor = firstCursor;
                minIndex = first;
            }
        }
        this.iterator = cursor;
        this.minIndex = minIndex;
        this.maxIndex = maxIndex;
    }
    
    /**
     * Builds a view whose value bounds are already known, skipping the scan. It makes a fresh
     * cursor over absolute positions minIndex + startPos to maxIndex + startPos.
     */
    public LazyRangeRun(final CellCalculator cellCalculator, final Worksheet worksheet, final BitArray index, final int startPos, final int endPos, final int minIndex, final int maxIndex) {
        super(cellCalculator, worksheet);
        this.scratch = new CellValue2();
        this.flag = false;
        this.lastIndex = -1;
        this.index = index;
        this.startPos = startPos;
        this.endPos = endPos;
        this.minIndex = minIndex;
        this.maxIndex = maxIndex;
        if (maxIndex > -1) {
            this.iterator = index.rangeCursor(minIndex + startPos, startPos + maxIndex, false);
        }
    }
    
    @Override
    public int getFirstRow() {
        return this.minIndex;
    }
    
    @Override
    public RangeView cropView(final int n, final int startRow, final int rows, final int n4) {
        // A crop covering the full height returns this view. Otherwise the new run spans
        // startPos+startRow onward, rows long: startPos 100, startRow 5 and rows 4 give 105..108.
        if (startRow == 0 && rows == this.getHeight()) {
            return this;
        }
        return new LazyRangeRun(this.owner, this.context, this.index, this.startPos + startRow, rows + (this.startPos + startRow) - 1);
    }
    
    @Override
    public boolean isMerged() {
        return true;
    }
    
    @Override
    public int getColumnSpan() {
        return this.maxIndex;
    }
    
    /**
     * Offsets outside minIndex..maxIndex give null. A negative search result encodes the insertion
     * point as -(i + 1), so -4 sets the hint to 3 and returns null.
     */
    public CellValue2 getRunAt(final int n) {
        if (n < this.minIndex || n > this.maxIndex) {
            return null;
        }
        if (this.minIndex == this.maxIndex) {
            return this.value;
        }
        final int c = this.index.search(n + this.startPos, this.lastIndex);
        this.lastIndex = c;
        if (c < 0) {
            this.lastIndex = -c - 1;
            return null;
        }
        return this.index.readInto(c, this.scratch, this.precision);
    }
    
    /**
     * Same lookup as getRunAt, but the entry is evaluated, and an offset without a value gives the
     * empty value. A single value is evaluated once and cached.
     */
    @Override
    public Formattable getCellAt(final int n) {
        if (n < this.minIndex || n > this.maxIndex) {
            return EmptyValue.INSTANCE;
        }
        if (this.minIndex == this.maxIndex) {
            if (this.cachedResult != null) {
                return this.cachedResult;
            }
            return this.cachedResult = this.evaluate();
        }
        else {
            final int c = this.index.search(n + this.startPos, this.lastIndex);
            this.lastIndex = c;
            if (c < 0) {
                this.lastIndex = -c - 1;
                return EmptyValue.INSTANCE;
            }
            return this.evaluateValue(this.index.readInto(c, this.scratch, 4));
        }
    }
    
    @Override
    public boolean isContiguous() {
        return this.flag;
    }
    
    @Override
    public int getRowStart() {
        return (this.maxIndex < 0) ? -1 : 0;
    }
    
    /**
     * An offset at or before the first value rewinds the cursor and loads the first value. An
     * offset past maxIndex gives false. Otherwise the cursor seeks to absolute position n +
     * startPos, and isLocked loads the next entry that holds a value.
     */
    @Override
    public boolean isColumnSet(final int n) {
        if (this.minIndex < 0) {
            return false;
        }
        if (n <= this.minIndex) {
            if (this.minIndex < this.maxIndex) {
                this.iterator.reset();
                this.value = this.index.readInto(this.iterator.next(), this.scratch, this.precision);
                this.cachedResult = null;
            }
            return true;
        }
        if (n > this.maxIndex) {
            return false;
        }
        this.iterator.seek(n + this.startPos);
        return this.isLocked();
    }
    
    @Override
    public int getColumnCount() {
        return 1;
    }
    
    @Override
    public void setInverted(final boolean flag) {
        this.flag = flag;
    }
    
    @Override
    public RangeView copyView() {
        return this.resolveRef(null);
    }
    
    @Override
    public int getHeight() {
        return this.endPos - this.startPos + 1;
    }
    
    @Override
    public int getDepth() {
        return this.minIndex;
    }
    
    @Override
    public RangeView sliceColumn(final int n) {
        return this;
    }
    
    @Override
    public int getWidth() {
        return this.getHeight();
    }
    
    @Override
    public boolean hasCell(final int n, final int n2) {
        return this.isColumnSet(n2);
    }
    
    /**
     * Prepares for a new pass of isLocked. With several values the cursor is reset; with one value
     * the marker is cleared so isLocked yields that value again.
     */
    @Override
    public void refresh() {
        if (this.maxIndex > this.minIndex) {
            this.iterator.reset();
        }
        else if (this.minIndex > -1) {
            this.lastIndex = -1;
        }
    }
    
    @Override
    public Formattable getCellOrNull(final int n, final int n2) {
        return this.getCellAt(n2);
    }
    
    /**
     * Wraps the entry at offset n, which is null when that offset has no value. resizeView gives
     * the same result for its first argument.
     */
    @Override
    public RangeView sliceRow(final int n) {
        return new ScalarMultiplier(this.owner, this.context, this.getRunAt(n));
    }
    
    @Override
    public RangeView resolveRef(final CellCalculator cellCalculator) {
        // The copy gets its own cursor over the same value stretch, plus the shared state from
        // copyState and the current search hint.
        final LazyRangeRun lazyRangeRun = new LazyRangeRun(this.owner, this.context, this.index, this.startPos, this.endPos, this.minIndex, this.maxIndex);
        lazyRangeRun.copyState(this);
        lazyRangeRun.lastIndex = this.lastIndex;
        return lazyRangeRun;
    }
    
    @Override
    public boolean isReadOnly() {
        return false;
    }
    
    /**
     * Advances to the next value, loads it into value and clears the cached evaluation, returning
     * false when none is left. With one value, lastIndex -1 lets it report true once and then
     * false until refresh.
     */
    @Override
    public boolean isLocked() {
        if (this.minIndex < 0) {
            return false;
        }
        if (this.minIndex == this.maxIndex) {
            if (this.lastIndex > -1) {
                return false;
            }
            this.lastIndex = 0;
            return true;
        }
        else {
            int a;
            do {
                a = this.iterator.next();
                if (a < 0) {
                    return false;
                }
            } while (this.index.prevSetBit(a) == 0);
            this.value = this.index.readInto(a, this.scratch, this.precision);
            this.cachedResult = null;
            return true;
        }
    }
    
    /**
     * Offset of the value currently loaded, so a value must first have been loaded by the
     * constructor, isColumnSet or isLocked.
     */
    @Override
    public int getPriority() {
        return this.value.kind - this.startPos;
    }
    
    @Override
    public int getStart() {
        return this.value.kind - this.startPos;
    }
    
    @Override
    public boolean isActive() {
        return false;
    }
    
    @Override
    public int getEnd() {
        return this.maxIndex;
    }
    
    @Override
    public RangeView resizeView(final int n, final int n2, final int n3, final int n4) {
        return new ScalarMultiplier(this.owner, this.context, this.getRunAt(n));
    }
    
    @Override
    public boolean isVisible() {
        return true;
    }
    
    @Override
    public int getIndex() {
        return 0;
    }
    
    @Override
    public int getOrder() {
        return (this.minIndex < 0) ? -1 : 0;
    }
}
