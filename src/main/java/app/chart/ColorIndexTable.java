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

    public ColorIndexTable(WorksheetCells worksheetCells, int i) {
        SortedCurve sortedCurve = worksheetCells.columnStore;
        // Only a tail entry with a format sets a default. Otherwise threshold is i + 1, so no
        // column up to i takes defaultColor.
        if (sortedCurve.tail != null && sortedCurve.tail.hasFormat()) {
            this.threshold = sortedCurve.tail.colIndex;
            this.defaultColor = sortedCurve.tail.formatIndex;
        } else {
            this.threshold = i + 1;
        }
        int count = sortedCurve.getCount();
        if (count > 0) {
            // The table length is the last entry's column capped at i, plus one. A last column of
            // 20 with i = 10 gives 11 slots.
            int entryAt2 = Math.min(sortedCurve.getEntryAt(count - 1).colIndex, i) + 1;
            this.colorIndices = new int[entryAt2];
            for (int i3 = 0; i3 < this.colorIndices.length; i3++) {
                if (i3 < this.threshold) {
                    // Columns below threshold are pre-filled with 15.
                    this.colorIndices[i3] = 15;
                } else {
                    this.colorIndices[i3] = this.defaultColor;
                }
            }
            int i5;
            // skip the entries lying beyond the table
            for (i5 = sortedCurve.getCount() - 1; i5 > -1 && sortedCurve.getEntryAt(i5).colIndex >= entryAt2; i5--) {
            }
            for (int i6 = 0; i6 < i5 + 1; i6++) {
                ColumnInfo entryAt = sortedCurve.getEntryAt(i6);
                int i7 = entryAt.formatIndex;
                // Entries with format -1 keep the pre-filled value.
                if (i7 != -1) {
                    this.colorIndices[entryAt.colIndex] = i7;
                }
            }
        }
    }
}
