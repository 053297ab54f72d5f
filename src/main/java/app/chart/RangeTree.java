/*
 * Abstract sorted index over integer keys: subclasses supply search, boundary lookup, per-entry
 * values, insertion and removal. Shared code here turns a key interval into entry indices.
 * getRange, fixRange and removeRange resolve their keys the same way. A negative key means
 * open-ended, and a missing key's negative search result -(p + 1) is decoded to its insertion
 * point p. findBoundary then moves to a usable entry. getRange builds a Cursor2 through
 * createRange, fixRange writes the indices back, and removeRange returns sumValues over them. The
 * one-line methods at the end only forward to these operations.
 */
package app.chart;

/**
 * A base class for row/column ranges.
 */
public abstract class RangeTree {

    /**
     * Gets the number of entries.
     */
    public abstract int size();

    /**
     * Locates the entry index of the key. A negative result encodes the insertion point as -(point + 1).
     */
    public abstract int indexOf(int key);

    public abstract int getNextIndex(int i);

    /**
     * Searches for the key starting at the given index.
     */
    public abstract int findIndex(int key, int idx);

    /**
     * Searches for the key between the given indices.
     */
    public abstract int searchRange(int key, int start, int end);

    /**
     * Searches for a boundary entry starting at idx.
     */
    public abstract int findBoundary(int idx, boolean down);

    /**
     * Creates a new range of entries.
     * 创建一个新的范围条目。
     */
    public Cursor2 createRange(int start, int fixedStart, int stop, int fixedStop,
                                     boolean create) {
        // Only the resolved indices reach makeRange here; the raw start and stop keys are dropped.
        return makeRange(fixedStart, fixedStop, create);
    }


    /**
     * Creates a new range of entries.创建一个新的范围条目。
     */
    public abstract Cursor2 makeRange(int start, int stop,
                                            boolean create);

    /**
     * Creates an empty range.
     */
    public abstract Cursor2 createEmptyRange();


    public void attach(CellStyleList flaggedValues) {
    }

    /**
     * Resolves the start and stop keys to entry indices. The keys array holds search hints on entry
     * and receives the resolved indices on success.
     */
    public boolean fixRange(int start, int stop, int keys[]) {
        // Returns false when the interval has no entry, leaving keys untouched. keys[0] is used as
        // a findIndex hint only when above -1, and keys[1] only when above the resolved start.
        int fixedStart;
        int fixedStop;
        if (start < 0) {
            // An open start comes from the boundary search from -1; a negative answer means there
            // is none, so the call fails.
            fixedStart = findBoundary(-1, false);
            if (fixedStart < 0)
                return false;
        } else {
            // A start above a non-negative stop is an inverted interval and fails.
            if (start > stop && stop > -1)
                return false;
            if (keys[0] > -1)
                fixedStart = findIndex(start, keys[0]);
            else
                fixedStart = indexOf(start);
        }

        // Open stop: the end comes from findBoundary(-1, true), and a start that fell between
        // entries is decoded to its insertion point, e.g. -4 becomes 3.
        if (stop < 0) {
            fixedStop = findBoundary(-1, true);
            if (fixedStop < 0)
                return false;
            if (fixedStart < 0)
                fixedStart = -fixedStart - 1;
            if (fixedStop < fixedStart)
                return false;
        } else if (start == stop) {
            // A single key succeeds only if it exists, giving the same index for both ends.
            if (fixedStart < 0)
                return false;
            else
                fixedStop = fixedStart;
        } else if (fixedStart < 0) {
            // Missing start: its insertion point begins the range, and a missing stop moves by
            // findBoundary from its own insertion point, failing if that lands before the start.
            fixedStart = -fixedStart - 1;
            if (keys[1] > fixedStart)
                fixedStop = findIndex(stop, keys[1]);
            else
                fixedStop = searchRange(stop, fixedStart, -1);

            if (fixedStop < 0) {
                fixedStop = findBoundary(-fixedStop - 1, true);
                if (fixedStop < fixedStart)
                    return false;
            }
        } else if (start < 0) {
            // Open start with a real stop: the stop is found by the hinted findIndex or by
            // indexOf.
            if (keys[1] > fixedStart)
                fixedStop = findIndex(stop, keys[1]);
            else
                fixedStop = indexOf(stop);
            if (fixedStop < 0) {
                fixedStop = findBoundary(-fixedStop - 1, true);
                if (fixedStop < fixedStart)
                    return false;
            }
        } else {
            if (keys[1] > fixedStart) {
                fixedStop = findIndex(stop, keys[1]);
                if (fixedStop < 0)
                    fixedStop = findBoundary(-fixedStop - 1, true);
            } else {
                // Existing start: the stop search begins at the boundary found from it; if there
                // is none, the range collapses to the start entry alone.
                int t = findBoundary(fixedStart, false);
                if (t >= 0) {
                    fixedStop = searchRange(stop, t, -1);
                    if (fixedStop < 0)
                        fixedStop = findBoundary(-fixedStop - 1, true);
                } else
                    fixedStop = fixedStart;
            }
        }
        // Indices are written back only on success.
        keys[0] = fixedStart;
        keys[1] = fixedStop;
        return true;
    }

    /**
     * Gets a range of entries.获取一个范围的条目。
     * Returns null when the keys match no entries.
     */
    public Cursor2 getRange(int begin, int end, boolean create) {
        boolean after = true;

        int fixedStart;
        int fixedStop;
        if (begin < 0) {
            // Both keys negative skip resolution and pass -1, -1 straight to makeRange.
            if (end < 0)
                return makeRange(-1, -1, create);
            fixedStart = findBoundary(-1, false);
            if (fixedStart < 0)
                return null;
        } else {
            if (begin > end && end > -1)
                return null;
            // No hints here: the start always comes from indexOf and the stop later from
            // searchRange, unlike fixRange.
            fixedStart = indexOf(begin);
        }

        if (end < 0) {
            fixedStop = findBoundary(-1, true);
            // With an open stop, a missing start fails only if there is no end boundary either;
            // otherwise it is decoded to its insertion point.
            if (fixedStart < 0) {
                if (0 > fixedStop)
                    return null;
                fixedStart = -fixedStart - 1;
            }
            if (fixedStop < fixedStart)
                return null;
        } else if (begin == end) {
            if (fixedStart < 0)
                return null;
            else
                fixedStop = fixedStart;
        } else if (fixedStart < 0) {
            fixedStart = -fixedStart - 1;
            fixedStop = searchRange(end, fixedStart, -1);
            if (fixedStop < 0) {
                fixedStop = findBoundary(-fixedStop - 1, true);
                if (fixedStop < fixedStart)
                    return null;
            }
        } else if (begin < 0) {
            fixedStop = indexOf(end);
            if (fixedStop < 0) {
                fixedStop = findBoundary(-fixedStop - 1, true);
                if (fixedStop < fixedStart)
                    return null;
            }
        } else {
            // after is always true, so this boundary search always goes in the false direction,
            // matching fixRange.
            int t = findBoundary(fixedStart, !after);
            if (t >= 0) {
                fixedStop = searchRange(end, t, -1);
                if (fixedStop < 0)
                    fixedStop = findBoundary(-fixedStop - 1, true);
            } else
                fixedStop = fixedStart;
        }

        // The raw keys travel with the indices, though the base createRange uses only the indices.
        return createRange(begin, fixedStart, end, fixedStop, create);
    }

    /**
     * Gets the value of element at position indexed by idx.
     */
    public abstract int getValueAt(int idx);

    /**
     * Sets the value of element at position indexed by idx.
     * 设置由 idx 索引的元素位置的值。
     */
    public abstract void setValueAt(int idx, int value);

    /**
     * Gets the index of the previous value.
     */
    public abstract int getPrevious(int idx);

    /**
     * Gets the sum of values in a range.
     *
     * @param start the starting index.
     * @param end   the ending index.
     */
    public abstract int sumValues(int start, int end);

    /**
     * Removes an index from the range.
     */
    public abstract void removeAt(int idx);

    /**
     * Inserts an index into the range.
     */
    public abstract void insertAt(int numberOfBuffs, int entryNumber);

    /**
     * Returns the count of entries contained within the range.
     */
    public abstract int countInRange(int start, int stop);

    public abstract boolean containsRange(int first, int last);

    /**
     * Removes a range of entries.
     * 删除一个范围的条目。
     */
    public int removeRange(int begin, int begin2) {
        int startIdx;
        int endIdx;
        if (begin < 0) {
            // Both keys negative call removeAt(-1) and report the size from before that call.
            if (begin2 < 0) {
                int len = size();
                removeAt(-1);
                return len;
            }

            startIdx = findBoundary(-1, false);
            if (startIdx < 0)
                return 0;
        } else {
            if (begin > begin2 && begin2 > -1)
                return 0;
            startIdx = indexOf(begin);
        }

        if (begin2 < 0) {
            endIdx = findBoundary(-1, true);
            if (startIdx < 0) {
                if (0 > endIdx)
                    return 0;
                else
                    startIdx = -startIdx - 1;
            }
            if (endIdx < startIdx)
                return 0;
        } else if (begin == begin2) {
            if (startIdx < 0)
                return 0;
            else
                endIdx = startIdx;
        } else if (startIdx < 0) {
            startIdx = -startIdx - 1;
            endIdx = searchRange(begin2, startIdx, -1);
            if (endIdx < 0) {
                endIdx = findBoundary(-endIdx - 1, true);
                if (endIdx < startIdx)
                    return 0;
            }
        } else if (begin < 0) {
            endIdx = indexOf(begin2);
            if (endIdx < 0) {
                endIdx = findBoundary(-endIdx - 1, true);
                if (endIdx < startIdx)
                    return 0;
            }
        } else {
            int idx = findBoundary(startIdx, false);
            if (idx >= 0) {
                endIdx = searchRange(begin2, idx, -1);
                if (endIdx < 0)
                    endIdx = findBoundary(-endIdx - 1, true);
            } else
                endIdx = startIdx;
        }

        // A bounded interval is resolved as in getRange and yields sumValues over the two indices;
        // an empty or inverted interval gives 0 before reaching here.
        return sumValues(startIdx, endIdx);
    }

    // The operations above under the names some callers use.
    public int count() { return size(); }

    public int getCount() { return size(); }

    public int getCellCount() { return size(); }

    /**
     * search, find, findColumn and getCellIndex all return indexOf, including its negative
     * insertion encoding.
     */
    public int search(int key) { return indexOf(key); }

    public int find(int key) { return indexOf(key); }

    public int findColumn(int key) { return indexOf(key); }

    public int getCellIndex(int key) { return indexOf(key); }

    public int search(int key, int idx) { return findIndex(key, idx); }

    public int find(int key, int idx) { return findIndex(key, idx); }

    /**
     * keyAt, columnAt, positionAt and bitPosition all forward to getNextIndex.
     */
    public int keyAt(int idx) { return getNextIndex(idx); }

    public int columnAt(int idx) { return getNextIndex(idx); }

    public int positionAt(int idx) { return getNextIndex(idx); }

    public int bitPosition(int idx) { return getNextIndex(idx); }

    public int floor(int key, int start, int end) { return searchRange(key, start, end); }

    public int nextIndex(int idx, boolean down) { return findBoundary(idx, down); }

    public int findNextSet(int idx, boolean down) { return findBoundary(idx, down); }

    public Cursor2 cursor() { return createEmptyRange(); }

    public Cursor2 bitCursor() { return createEmptyRange(); }

    public Cursor2 iterate(int start, int stop, boolean create) { return makeRange(start, stop, create); }

    public Cursor2 openCursor(int start, int stop, boolean create) { return makeRange(start, stop, create); }

    /**
     * These six forward to getRange, so they return null for an interval with no entries.
     */
    public Cursor2 cursor(int begin, int end, boolean create) { return getRange(begin, end, create); }

    public Cursor2 cursorRange(int begin, int end, boolean create) { return getRange(begin, end, create); }

    public Cursor2 cursorBetween(int begin, int end, boolean create) { return getRange(begin, end, create); }

    public Cursor2 cursorFrom(int begin, int end, boolean create) { return getRange(begin, end, create); }

    public Cursor2 rangeCursor(int begin, int end, boolean create) { return getRange(begin, end, create); }

    public Cursor2 findRange(int begin, int end, boolean create) { return getRange(begin, end, create); }

    public Cursor2 iterateRange(int start, int fixedStart, int stop, int fixedStop, boolean create) {
        return createRange(start, fixedStart, stop, fixedStop, create);
    }

    public Cursor2 createCursor(int start, int fixedStart, int stop, int fixedStop, boolean create) {
        return createRange(start, fixedStart, stop, fixedStop, create);
    }

    public boolean findBounds(int start, int stop, int keys[]) { return fixRange(start, stop, keys); }

    public boolean findRange(int start, int stop, int keys[]) { return fixRange(start, stop, keys); }

    /**
     * remove and removeCells forward to setValueAt, and setIndex forwards to removeAt.
     */
    public void remove(int idx, int value) { setValueAt(idx, value); }

    public void removeCells(int idx, int value) { setValueAt(idx, value); }

    /**
     * trim forwards to containsRange and returns its answer.
     */
    public boolean trim(int first, int last) { return containsRange(first, last); }

    public void setIndex(int idx) { removeAt(idx); }
}
