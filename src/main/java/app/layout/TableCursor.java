package app.layout;

import app.codec2.FieldOps2;
import app.codec2.IdentitySet;

/**
 * Per-column counters for nested numbering. cellOffsets holds the current count of each column.
 */
public final class TableCursor
{
    public int lastColumn;
    public int startColumn;
    public SheetCell sheetCell;
    public FormatSnapshot snapshot;
    public IdentitySet<Integer> visitedTables;
    public int currentColumn;
    public int[] cellOffsets;
    public int[] cellSpans;
    public int mergeFlags;
    /** A copy of the run formatting of the paragraph that advanced the cursor last (its mark's properties). */
    public app.codec2.IntObjectMap formatting;

    public TableCursor(FormatSnapshot snapshot)
    {
        this.sheetCell = snapshot.getFontInfo();
        this.snapshot = snapshot;
        visitedTables = new IdentitySet<>();
        currentColumn = -1;
        cellOffsets = new int[this.snapshot.getDefaultFont().getCount()];
        cellSpans = new int[this.snapshot.getDefaultFont().getCount()];
        mergeFlags = 0;

        for (int i = 0; i < cellOffsets.length; i++)
        {
            // Each counter starts one below its start value, so the first advance reaches it:
            // start 1 is kept as 0, then advanced to 1.
            cellOffsets[i] = this.snapshot.getOrDefaultValue(i) - 1;
        }
    }

    public final Font currentFont()
    {
        return fontAt(currentColumn);
    }

    public final Font fontAt(int col)
    {
        return snapshot.getFormatAt(col);
    }

    public final int columnWidth(int col)
    {
        // Columns past the last are clamped to the last one.
        col = Math.min(col, snapshot.getDefaultFont().getCount() - 1);
        return cellOffsets[col] - cellSpans[col];
    }

    public final void advance(FormatSnapshot snapshot, int col, boolean reset)
    {
        snapshot.getFontInfo();
        this.snapshot = snapshot;
        col = Math.min(col, snapshot.getDefaultFont().getCount() - 1);

        // Each snapshot index reseeds a column at most once, and only when it has an entry for
        // that column.
        if (!visitedTables.contains(snapshot.index) &&
                        snapshot.findEntry(col) != null)
        {
            visitedTables.add(snapshot.index);
            cellOffsets[col] = snapshot.getOrDefaultValue(col) - 1;
        }

        cellOffsets[col]++;

        // Skipped columns between the previous and the new one are bumped only when they have a
        // parent or no flag is set.
        for (int i = currentColumn + 1; i < col; i++)
        {
            if (this.snapshot.getDefaultFont().get(i).getLevelValue() != -1 || mergeFlags == 0)
                cellOffsets[i]++;
        }

        if (col < currentColumn)
        {
            // moved back to an earlier column: restart the later columns that depend on it
            for (int i = col + 1; i < cellOffsets.length; i++)
            {
                // Columns whose parent lies before col keep their counters; the rest restart from
                // their start value.
                if (this.snapshot.getDefaultFont().get(i).getLevelValue() < col)
                    continue;

                cellOffsets[i] = snapshot.getOrDefaultValue(i) - 1;
            }
        }

        currentColumn = col;
        if (reset)
            lastColumn = col;

        // set the flag of this column and clear the flags of the columns after it
        mergeFlags = (mergeFlags = FieldOps2.setBits(mergeFlags, 1 << col, true))
                        & ((1 << (col + 1)) - 1);
    }

    /**
     * Keeps the given array itself rather than a copy. sheetCell and visitedTables are left null.
     */
    public TableCursor(FormatSnapshot snapshot, int currentColumn, int[] cellOffsets)
    {
        this.snapshot = snapshot;
        this.currentColumn = currentColumn;
        this.cellOffsets = cellOffsets;
        cellSpans = new int[snapshot.getDefaultFont().getCount()];
    }

    /**
     * Counter arrays are copied, so advancing one instance does not affect the other. sheetCell
     * and visitedTables stay null.
     */
    public TableCursor(TableCursor o)
    {
        this.snapshot = o.snapshot;
        this.currentColumn = o.currentColumn;
        this.cellOffsets = new int[o.cellOffsets.length];
        System.arraycopy(o.cellOffsets, 0, this.cellOffsets, 0, o.cellOffsets.length);
        this.cellSpans = new int[o.cellSpans.length];
        System.arraycopy(o.cellSpans, 0, this.cellSpans, 0, o.cellSpans.length);
        this.mergeFlags = o.mergeFlags;
    }
}
