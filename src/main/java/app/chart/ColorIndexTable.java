/*
 * Maps column indexes to format indexes for a worksheet's column entries; the table is built once
 * in the constructor and read through getColorAt.
 */
package app.chart;

public class ColorIndexTable implements StyleIndexSource {
    public int[] colorIndices;
    public int defaultColor = -1;
    public int threshold;

    @Override
    public int getColorAt(int i) {
        if (this.colorIndices != null && i < this.colorIndices.length) {
            return this.colorIndices[i];
        }
        if (i >= this.threshold) {
            return this.defaultColor;
        }
        return -1;
    }

    /**
     * i is the highest column the table covers. With i 10, entries ending at column 5 and a
     * formatted tail at column 3 with format 7, the table gets 6 slots, where 0 to 2 hold 15 and 3
     * to 5 hold 7 before entry formats overwrite them; getColorAt(8) then returns 7.
     */
    public ColorIndexTable(WorksheetCells worksheetCells, int i) {
        SortedCurve sortedCurve = worksheetCells.columnStore;
        if (sortedCurve.tail != null && sortedCurve.tail.hasFormat()) {
            this.threshold = sortedCurve.tail.colIndex;
            this.defaultColor = sortedCurve.tail.formatIndex;
        } else {
            this.threshold = i + 1;
        }
        int count = sortedCurve.getCount();
        if (count > 0) {
            int length = Math.min(sortedCurve.getEntryAt(count - 1).colIndex, i) + 1;
            this.colorIndices = new int[length];
            for (int column = 0; column < this.colorIndices.length; column++) {
                if (column < this.threshold) {
                    this.colorIndices[column] = 15;
                } else {
                    this.colorIndices[column] = this.defaultColor;
                }
            }
            int last;
            // skip the entries lying beyond the table
            for (last = sortedCurve.getCount() - 1; last > -1 && sortedCurve.getEntryAt(last).colIndex >= length; last--) {
            }
            for (int index = 0; index < last + 1; index++) {
                ColumnInfo entryAt = sortedCurve.getEntryAt(index);
                int formatIndex = entryAt.formatIndex;
                // An entry whose format is -1 keeps the value filled in above.
                if (formatIndex != -1) {
                    this.colorIndices[entryAt.colIndex] = formatIndex;
                }
            }
        }
    }
}
