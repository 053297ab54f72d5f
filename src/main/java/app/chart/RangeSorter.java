/*
 * Orders LinePosition entries by the values they point at, and when a limit is given it also gives
 * each entry a rank in its columnIndex. Values are grouped by a kind code from getCount: numbers
 * compare numerically, text without case, booleans by value, kind 4 entries are equal when the
 * second is locked, and kind 5 sorts after. With hasLimit set, equal pairs are merged into one
 * rank and unequal pairs get fresh ranks above limit. changed records whether any equal pair
 * turned up. sortRange sorts a slice of items in place and returns changed.
 */
package app.chart;

import app.chart.diagnostics.log.ErrorLog;
import app.debug.DebugLog;
import java.util.Arrays;
import java.util.Comparator;

public class RangeSorter implements Comparator {
    public boolean changed;
    public CellCalculator context;
    public boolean reverse;
    public int rangeStart;
    public LinePosition[] items;
    public int limit;
    public int rangeLength;
    public int nextRank;
    public boolean hasLimit;

    @Override
    public int compare(Object first, Object second) {
        LinePosition linePosition = (LinePosition) first;
        Formattable cellRef = linePosition.position;
        LinePosition linePosition2 = (LinePosition) second;
        Formattable cellRef2 = linePosition2.position;
        int i = -1;
        // The same value object is equal to itself.
        if (cellRef == cellRef2) {
            if (this.hasLimit) {
                mergeRanks(linePosition, linePosition2);
            }
            return 0;
        }
        // Any first entry sorts before a second whose value is visible.
        if (cellRef2.isVisible()) {
            if (this.hasLimit) {
                assignRankOne(linePosition, linePosition2);
            }
            return -1;
        }
        switch(cellRef.getCount()) {
            case 1:
                if (!cellRef2.isDirty()) {
                    if (this.hasLimit) {
                        assignRankOne(linePosition, linePosition2);
                    }
                    if (this.reverse) {
                        // Different kinds are ordered by their codes: a number (1) before text (2)
                        // gives 1 - 2 = -1, and reversed it gives 2 - 1 = 1.
                        i = cellRef2.getCount() - 1;
                    } else {
                        i = 1 - cellRef2.getCount();
                    }
                    return i;
                }
                // isDirty being true is taken to mean the second value is also a NumberValue.
                i = ThresholdFilter.compareDoubles(((NumberValue) cellRef).value, ((NumberValue) cellRef2).value);
                if (i == 0) {
                    if (this.hasLimit) {
                        mergeRanks(linePosition, linePosition2);
                    }
                    return 0;
                }
                if (this.hasLimit) {
                    assignRankOne(linePosition, linePosition2);
                }
                if (this.reverse) {
                    i = -i;
                }
                return i;
            case 2:
                if (!cellRef2.isRemoved()) {
                    if (this.hasLimit) {
                        assignRankOne(linePosition, linePosition2);
                    }
                    if (this.reverse) {
                        i = cellRef2.getCount() - 2;
                    } else {
                        i = 2 - cellRef2.getCount();
                    }
                    return i;
                }
                // Text is compared without regard to case, as formula comparisons do.
                int b = StringUtil.compare(((TextValue) cellRef).text, ((TextValue) cellRef2).text, true);
                if (b == 0) {
                    if (this.hasLimit) {
                        mergeRanks(linePosition, linePosition2);
                    }
                    return 0;
                }
                if (this.hasLimit) {
                    assignRankOne(linePosition, linePosition2);
                }
                if (this.reverse) {
                    b = -b;
                }
                return b;
            case 3:
                if (this.hasLimit) {
                    assignRankOne(linePosition, linePosition2);
                }
                if (!cellRef2.isEmpty()) {
                    if (this.reverse) {
                        i = cellRef2.getCount() - 3;
                    } else {
                        i = 3 - cellRef2.getCount();
                    }
                    return i;
                } else if (this.reverse != ((BooleanNode) cellRef).booleanValue()) {
                    i = 1;
                }
                return i;
            case 4:
                if (cellRef2.isLocked()) {
                    if (this.hasLimit) {
                        mergeRanks(linePosition, linePosition2);
                    }
                    return 0;
                }
                if (this.hasLimit) {
                    assignRankOne(linePosition, linePosition2);
                }
                if (this.reverse) {
                    i = cellRef2.getCount() - 4;
                } else {
                    i = 4 - cellRef2.getCount();
                }
                return i;
            case 5:
                if (this.hasLimit) {
                    assignRankOne(linePosition, linePosition2);
                }
                // A kind 5 value sorts after the other.
                return 1;
            default:
                if (DebugLog.enabled) {
                    cellRef.getCount();
                    ErrorLog.report();
                }
                return 1;
        }
    }

    public RangeSorter(CellCalculator context, boolean reverse, LinePosition[] items, int limit) {
        this.context = context;
        this.reverse = reverse;
        this.items = items;
        this.limit = limit;
        // Ranks handed out start at limit + 1.
        this.nextRank = this.limit;
        this.hasLimit = limit > -1;
    }

    // Entries that compare equal end up sharing one rank.
    public final void mergeRanks(LinePosition first, LinePosition second) {
        this.changed = true;
        // A columnIndex above limit means the entry already holds a rank from this pass.
        if (first.columnIndex > this.limit) {
            if (second.columnIndex <= this.limit) {
                second.columnIndex = first.columnIndex;
                return;
            } else if (first.columnIndex != second.columnIndex) {
                // When both are ranked differently, every entry in the current slice with the
                // second's rank takes the first's, walking the slice from its end.
                for (int i = (this.rangeStart + this.rangeLength) - 1; i >= this.rangeStart; i--) {
                    LinePosition[] linePositionArr = this.items;
                    if (linePositionArr[i].columnIndex == second.columnIndex) {
                        linePositionArr[i].columnIndex = first.columnIndex;
                    }
                }
                second.columnIndex = first.columnIndex;
                return;
            } else {
                return;
            }
        } else if (second.columnIndex <= this.limit) {
            // When neither is ranked, both take a new rank; for example, nextRank 7 gives both 8.
            first.columnIndex = this.nextRank + 1;
            this.nextRank = first.columnIndex;
            second.columnIndex = first.columnIndex;
        } else {
            // When only the second is ranked, the first joins its rank.
            first.columnIndex = second.columnIndex;
        }
    }

    public boolean sortRange(int start, int length) {
        this.rangeStart = start;
        this.rangeLength = length;
        this.changed = false;
        // Two entries are compared once and swapped if out of order, without raising limit.
        if (length == 2) {
            LinePosition[] a = this.items;
            LinePosition b = a[start];
            LinePosition linePosition = a[start + 1];
            if (compare(b, linePosition) > 0) {
                LinePosition[] a2 = this.items;
                a2[start] = linePosition;
                a2[start + 1] = b;
            }
        } else {
            // Raising limit to nextRank makes ranks from earlier calls count as unranked in this
            // one.
            this.limit = this.nextRank;
            Arrays.sort(this.items, start, start + length, this);
        }
        return this.changed;
    }

    public final void assignRankOne(LinePosition first, LinePosition second) {
        // Only an entry below limit gets a rank; for example, with limit 5 and nextRank 5, an
        // entry at 3 becomes 6 and nextRank becomes 6.
        if (first.columnIndex < this.limit) {
            this.nextRank++;
            first.columnIndex = this.nextRank;
        }
        if (second.columnIndex < this.limit) {
            this.nextRank++;
            second.columnIndex = this.nextRank;
        }
    }
}
