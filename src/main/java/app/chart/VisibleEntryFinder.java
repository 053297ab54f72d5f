package app.chart;

public class VisibleEntryFinder
{
    public byte state;
    public ExternSheetList owner;
    public int index; // current row index
    public CellFormat2 cursor;

    public VisibleEntryFinder(ExternSheetList owner)
    {
        this.owner = owner;
        state = 1;
        // Starts at -1, for which findVisible returns null until index is set.
        index = -1;
        cursor = new CellFormat2();
    }

    // returns the first row from the current index that has any of the checked
    // properties set, the last row if none has, or null if the index is out of range
    public TableStyleElement findVisible()
    {
        boolean tmp;
        ObjectList rows = owner.context.container.owner.workbook.differentialStyles;
        TableStyleElement row;
        int n = rows.getCount();

        if (index != -1 && index < n)
        {
            row = rows.itemAt(index);
        }
        else
        {
            return null;
        }

        while (true)
        {
            tmp = (row.style != null && row.hasFlag(11));
            tmp = tmp || (row.hasFlag(24) && (row.getFormatIndex() != 0 || !"".equals(row.text)));
            tmp = tmp || row.hasFlag(33) || row.hasFlag(34) || row.hasFlag(35) || row.isGradient();
            tmp = tmp || row.hasFlag(38);
            tmp = tmp || row.textStyle != null;
            tmp = tmp || row.hasFlag(36);

            // The index stays on a returned row, so repeated calls return the same row. With no
            // flagged row, index ends at n and the next call returns null.
            if (!tmp)
            {
                index++;
                if (index >= n)
                {
                    return row;
                }
                row = rows.itemAt(index);
            }
            else
            {
                return row;
            }
        }
    }
}
