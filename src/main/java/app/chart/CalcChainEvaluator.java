/*
 * Evaluates formula cells depth first to decide which of them count as hits, and memoizes each
 * outcome in the shared cache under a key packed from sheet and cell index. matchValue opens one
 * frame in stacks for each cell under evaluation and runs its formula through processTokens in a
 * sub-context; applyResult, pushValue and convertValue all work on the top frame. Reaching a cell
 * whose frame is still open marks every frame from it upward with flag 0x2 and queues their keys.
 * A miss settles that queue only at its head, while a hit in any marked frame settles every queued
 * key as a hit. Callers read the collected keys from the base frame with takeBaseItems and reset
 * with clearStack.
 */
package app.chart;

import java.util.HashMap;
import java.util.Iterator;

public class CalcChainEvaluator extends ReferenceResolver
{
    /**
     * Packed keys of the cells in an array range whose anchor cell was just evaluated;
     * flushPending gives each of them the anchor's cached outcome and then clears this field.
     */
    public long[] pendingKeys;
    /**
     * Frames up to stackTop, one for each cell under evaluation, with slot 0 as the base list that
     * collects keys for the caller. A pushed frame holds its flags in values[0], its own key in
     * values[1] and, after these, the keys of the cells it reached.
     */
    public LongList[] stacks;
    /**
     * Keys of frames caught in a cycle, kept so they can all be settled together; the front entry
     * decides when a miss settles them.
     */
    public LongList queue;
    public int stackTop;
    /**
     * Sentinels compared by identity: a cached emptyMarker makes a later lookup return false,
     * while a cached removedMarker makes it push the key onto the top frame and return true.
     */
    public static long[] emptyMarker = new long[0];
    public static long[] removedMarker = new long[0];

    /**
     * Only the base frame is allocated here; deeper frames are created in matchValue, and the
     * array doubles when stackTop reaches its length.
     */
    public CalcChainEvaluator(int oldMode, int newMode, int flags, CellCalculator context, HashMap cache) {
        super(oldMode, newMode, flags, context, cache);
        stackTop = 0;
        stacks = new LongList[8];
        queue = new LongList(8);
        stacks[0] = new LongList(8);
    }

    /**
     * The input is a start offset into the top frame, and the keys from there to the end are
     * copied out. For example, count 5 and offset 2 give three keys; null means nothing lies past
     * the offset.
     */
    @Override
    public Object convertValue(Object input) {
        int offset = (int)input;
        LongList currentStack = stacks[stackTop];
        int size = currentStack.count;
        if (size > offset) {
            size -= offset;
            final long[] result = new long[size];
            System.arraycopy(currentStack.values, offset, result, 0, size);
            return result;
        }
        return null;
    }

    /**
     * Keeps only the keys whose cell lies inside rect. Each key is split into a sheet and an index
     * into that sheet's row table, and the cell found there must be in a covered row and between
     * firstCol and lastCol inclusive. Matching keys go onto the top frame.
     */
    @Override
    public void applyResult(final Object value, final CellRect rect) {
        final long[] values = (long[])value;
        final WorksheetCollection collection = parentContext.context.worksheets;
        final LongList stack = stacks[stackTop];
        for (final long ce : values) {
            final Worksheet worksheet = collection.getSheet(PackedCellKey.sheetOf(ce));
            final IndexedItemPool indexedPool = worksheet.cells.rowTable;
            final ByteValue cell = indexedPool.items[PackedCellKey.rowOf(ce)];
            if (rect.coversRow(cell.row)) {
                final short col = cell.col;
                final boolean inRange = col >= rect.firstCol && col <= rect.lastCol;
                if (inRange) {
                    stack.add(ce);
                }
            }
        }
    }

    /**
     * Returns true when the cell counts as a hit, and in that case its key ends up on the calling
     * frame. A cached outcome is replayed; otherwise the cell's formula is evaluated in a new
     * frame. The outcome is then stored under the packed key so each cell is evaluated at most
     * once per cache.
     */
    @Override
    public boolean matchValue(final int index, final ByteValue cell) {
        ByteValue target = cell;
        final long key = PackedCellKey.pack(index, cell.index);
        Object result = cache.get(key);
        boolean evaluated = false;
        if (result != null) {
            if (result == CalcChainEvaluator.emptyMarker) {
                return false;
            }
            LongList list;
            if (result != CalcChainEvaluator.removedMarker) {
                final long[] entry = (long[])result;
                // Flag 0x4 marks an entry that was settled as a hit, so it is replayed the same
                // way as removedMarker.
                if ((entry[0] & 0x4L) != 0x0L) {
                    list = stacks[stackTop];
                }
                else {
                    // Flag 0x1 means the cell's frame is still open, so reaching it again closes a
                    // cycle. An entry that carries neither flag is simply a miss.
                    if ((entry[0] & 0x1L) != 0x0L) {
                        // A cell that reaches itself from its own frame is just a miss and starts
                        // no cycle.
                        if (stacks[stackTop].values[1] == key) {
                            return false;
                        }
                        final long[] record = (long[])cache.get(key);
                        // record[1] is the index of the frame this cell's evaluation opened.
                        final int recordIndex = (int)record[1];
                        final long[] stackValues = stacks[recordIndex].values;
                        final long stackFlags = stackValues[0];
                        // Flag 0x2 marks a frame as part of a cycle. It is written to both the
                        // frame and its cache entry so the two stay equal, and the key is queued
                        // only the first time it is marked.
                        if ((stackFlags & 0x2L) == 0x0L) {
                            record[0] = stackValues[0] = stackFlags | 0x2L;
                            if (queue.count > 0) {
                                final long[] qPeek = (long[])cache.get(queue.values[0]);
                                // The new key goes to the front when the current front is no
                                // longer open or sits in a deeper frame, so the shallowest frame
                                // of the cycle leads. For example, with the front in frame 3 and
                                // this key in frame 1, this key is put first.
                                if ((qPeek[0] & 0x1L) == 0x0L || qPeek[1] > recordIndex) {
                                    // insert the key at the front of the queue
                                    final int queueCount = queue.count;
                                    final long[] queueValues = queue.values;
                                    // When the array is full, the grown copy shifts the old keys
                                    // up by one, leaving slot 0 free for the new key.
                                    if (queueCount == queueValues.length) {
                                        final long[] grown = new long[queueCount << 1];
                                        System.arraycopy(queueValues, 0, grown, 0, 0);
                                        System.arraycopy(queue.values, 0, grown, 1, queue.count);
                                        queue.values = grown;
                                    }
                                    else {
                                        System.arraycopy(queueValues, 0, queueValues, 1, queueCount);
                                    }
                                    queue.values[0] = key;
                                    queue.count++;
                                }
                                else {
                                    queue.add(key);
                                }
                            }
                            else {
                                queue.add(key);
                            }
                        }
                        // Every frame above the one reached belongs to the same cycle, so each
                        // frame not yet marked is marked and queued too.
                        int i = recordIndex + 1;
                        while (i <= stackTop) {
                            final LongList laterStack = stacks[i];
                            final long[] laterValues = laterStack.values;
                            final long laterFlags = laterValues[0];
                            if ((laterFlags & 0x2L) == 0x0L) {
                                final long updated = laterValues[0] = laterFlags | 0x2L;
                                ((long[])cache.get(laterValues[1]))[0] = updated;
                                queue.add(laterStack.values[1]);
                            }
                            ++i;
                        }
                    }
                    return false;
                }
            }
            else {
                list = stacks[stackTop];
            }
            list.add(key);
            return true;
        }
        final int row = cell.row;
        final short col2 = cell.col;
        boolean seen = false;
        boolean blocked = false;
        // A cell covered by more than one entry of this sheet, or by a single non-exclusive entry,
        // is a miss without being evaluated.
        final Iterator iterator = cacheEntries.values().iterator();
        while (iterator.hasNext()) {
            final CacheEntry ce2 = (CacheEntry)iterator.next();
            if (ce2.sheet == index && ce2.matcher.contains(row, col2)) {
                if (seen || !ce2.exclusive) {
                    blocked = true;
                    break;
                }
                seen = true;
            }
        }
        if (blocked) {
            return false;
        }
        // Opens a new frame. The stacks array doubles when full, for example from 8 to 16 slots.
        ++stackTop;
        if (stackTop == stacks.length) {
            final LongList[] newStacks = new LongList[stackTop << 1];
            System.arraycopy(stacks, 0, newStacks, 0, stackTop);
            stacks = newStacks;
        }
        // The frame starts as flags 1 followed by the key. The cache entry {1, frame index} marks
        // the cell as in progress, so a later visit detects a cycle.
        final LongList curStack = new LongList(8);
        curStack.add(1L);
        curStack.add(key);
        stacks[stackTop] = curStack;
        cache.put(key, new long[] { 1L, stackTop });
        final FormulaTokenReader helper = parentContext.newHelper();
        helper.readBytes(cell.data, 0, -1);
        evaluate: {
            // With no tokens, or a first op of 2, evaluated stays false. Op 1 redirects to the
            // formula stored on another cell, and it is followed only when that area reference is
            // the whole formula.
            if (helper.hasMore() && helper.currentOp() != 2) {
                long[] areaKeys = null;
                if (helper.currentOp() == 1) {
                    final CellReference location = helper.popArea();
                    if (helper.hasMore()) {
                        break evaluate;
                    }
                    final ByteValue cell2 = cell.getCell(((Worksheet)this.parentContext.context.worksheets.items.get(index)).cells, location.row, location.col & 0x3FFF);
                    if (cell2 == null) {
                        break evaluate;
                    }
                    final ArrayValue array = cell2.getArrayValue();
                    if (array == null) {
                        break evaluate;
                    }
                    // For an array formula, every cell of the range joins this frame: each one
                    // gets a fresh in-progress entry or has flag 0x1 added. Through pendingKeys
                    // they later receive the anchor's outcome.
                    if (cell2.isArrayFormula()) {
                        final CellRect rect = array.range;
                        final int total = rect.rowCount() * rect.colCount();
                        final int[] buffer = new int[total];
                        final IndexCollector collector = new IndexCollector(buffer);
                        ((Worksheet)this.parentContext.context.worksheets.items.get(index)).cells.findCell(rect, rect.firstRow, rect.firstCol, collector, false, false);
                        areaKeys = new long[total];
                        for (int j = 0; j < total; ++j) {
                            areaKeys[j] = PackedCellKey.pack(index, buffer[j]);
                        }
                        for (int j = 0; j < total; ++j) {
                            final long k = areaKeys[j];
                            final Object obj = cache.get(k);
                            if (obj == null || obj == CalcChainEvaluator.emptyMarker || obj == CalcChainEvaluator.removedMarker) {
                                cache.put(k, new long[] { 1L, stackTop });
                            }
                            else {
                                ((long[])obj)[0] |= 0x1L;
                            }
                        }
                        target = cell2;
                    }
                    helper.readBytes(array.formulaBytes, 0, -1);
                }
                // processTokens runs against a copy of the context moved to this sheet and cell,
                // and the caller's context is put back afterwards.
                final CellCalculator oldCtx = parentContext;
                final CellCalculator subCtx = new CellCalculator(parentContext);
                parentContext = subCtx;
                if (index != parentContext.index) {
                    parentContext.moveTo(index);
                }
                parentContext.setCurrentCell(target);
                evaluated = processTokens(helper);
                if (areaKeys != null) {
                    pendingKeys = areaKeys;
                }
                parentContext = oldCtx;
            }
        }
        // On a miss, a frame outside any cycle caches its result at once. The cycle's head settles
        // every queued key with the same marker and empties the queue. Any other frame in a cycle
        // only loses flag 0x1 (the 0xFE mask keeps 0x2 and 0x4) and waits for the head.
        if (!evaluated) {
            final long frameFlags = curStack.values[0];
            if ((frameFlags & 0x2L) == 0x0L) {
                cache.put(key, ((frameFlags & 0x4L) == 0x0L) ? CalcChainEvaluator.emptyMarker : CalcChainEvaluator.removedMarker);
            }
            else if (key == queue.values[0]) {
                final long[] queueMarker = ((frameFlags & 0x4L) == 0x0L) ? CalcChainEvaluator.emptyMarker : CalcChainEvaluator.removedMarker;
                final LongList curQueue = queue;
                final int count = curQueue.count;
                final long[] qvals = curQueue.values;
                int j = 0;
                while (j < count) {
                    cache.put(qvals[j], queueMarker);
                    ++j;
                }
                queue.removeRange(0, count);
            }
            else {
                ((long[])cache.get(key))[0] &= 0xFEL;
            }
            --stackTop;
            if (pendingKeys != null) {
                this.flushPending(key);
            }
            return false;
        }
        // "" holds the number of evaluated cells
        final int evaluatedCount = (Integer)cache.get("");
        cache.put("", evaluatedCount + 1);
        // A hit inside a cycle settles every queued key as a hit: flag 0x2 is replaced by 0x4 in
        // its entry. A frame still lower on the stack that belongs to that key gets the same
        // flags; any other key is cached as removedMarker.
        if ((curStack.values[0] & 0x2L) != 0x0L) {
            final LongList curQueue2 = queue;
            final int count2 = curQueue2.count;
            final long[] qvals2 = curQueue2.values;
            int j = 0;
            while (j < count2) {
                final long k = qvals2[j];
                final long[] ce3 = (long[])cache.get(k);
                ce3[0] = ((ce3[0] & 0xFDL) | 0x4L);
                final int stackIndex = (int)ce3[1];
                if (stackIndex < stackTop && stacks[stackIndex].values[1] == k) {
                    final long[] values = stacks[stackIndex].values;
                    values[0] = ((values[0] & 0xFDL) | 0x4L);
                }
                else {
                    cache.put(k, CalcChainEvaluator.removedMarker);
                }
                ++j;
            }
            queue.removeRange(0, count2);
        }
        else {
            // Outside a cycle, a frame that reached other cells is cached as {4, keys...}. The
            // copy starts at slot 1, and its first slot, which held the frame's own key, is
            // overwritten with the flag.
            if (curStack.count > 2) {
                curStack.truncate(2, false);
                final int size = curStack.count - 1;
                final long[] destData = new long[size];
                System.arraycopy(curStack.values, 1, destData, 0, size);
                destData[0] = 4L;
                cache.put(key, destData);
            }
            else {
                cache.put(key, CalcChainEvaluator.removedMarker);
            }
        }
        // Popping the frame and adding the key to the frame below records this cell as a
        // dependency of its caller, or as a result in the base frame.
        --stackTop;
        stacks[stackTop].add(key);
        if (pendingKeys != null) {
            this.flushPending(key);
        }
        return true;
    }

    /**
     * Appends the keys to the top frame. Capacity becomes length plus added when the array is no
     * larger than added, and double otherwise; both cover the total. For example, capacity 8 with
     * count 6 and 5 keys added grows to 16.
     */
    @Override
    public void pushValue(final Object input) {
        final long[] values = (long[])input;
        final LongList stack = stacks[stackTop];
        final int added = values.length;
        final int target = stack.count + added;
        final long[] vals = stack.values;
        if (target > vals.length) {
            final long[] newArr = new long[(vals.length <= added) ? (vals.length + added) : (vals.length << 1)];
            System.arraycopy(stack.values, 0, newArr, 0, stack.count);
            stack.values = newArr;
        }
        System.arraycopy(values, 0, stack.values, stack.count, added);
        final LongList longList = stack;
        longList.count += added;
    }

    /**
     * Resets to the base frame only. Frames above it stay in the array until matchValue overwrites
     * their slots.
     */
    public void clearStack() {
        final LongList stack = stacks[0];
        stack.removeRange(0, stack.count);
        stackTop = 0;
    }

    /**
     * Copies out what the base frame holds after truncate, or returns null when the frame was
     * empty.
     */
    public long[] takeBaseItems() {
        final LongList list = stacks[0];
        if (list.count > 0) {
            list.truncate(0, false);
            final long[] result = new long[list.count];
            System.arraycopy(list.values, 0, result, 0, result.length);
            return result;
        }
        return null;
    }

    /**
     * Copies the cached object for key, whether a marker or an entry array, to each pending key,
     * so those cells share the same object as the anchor; then clears the list.
     */
    public final void flushPending(final long key) {
        final Object marker = cache.get(key);
        for (final long pending : pendingKeys) {
            cache.put(pending, marker);
        }
        pendingKeys = null;
    }
}
