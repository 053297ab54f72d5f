package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;

public class FlagTable
{
    public AbstractRecord sheet;
    public ArrayList rows;

    public FlagTable(AbstractRecord sheet)
    {
        this.sheet = sheet;
    }

    public boolean[] visibleFlags;

    public boolean[] hiddenFlags;

    /**
     * Each row gets a colCount-sized Object array. hiddenFlags stays null with this constructor.
     */
    public FlagTable(AbstractRecord sheet, int rowCount, int colCount)
    {
        this.sheet = sheet;

        rows = new ArrayList(rowCount);
        visibleFlags = new boolean[colCount];

        for (int i = 0; i < rowCount; i++)
        {
            ByteUtil.addItem(rows, new Object[colCount]);
        }
    }


    /**
     * Replaces rows with an empty list. Flags are indexed by position in sheet.children, so
     * derived fields (formula or grouping-only, no data in the records) and positions beyond
     * colCount stay false.
     */
    public void initFlags(int rowCount, int colCount)
    {
        rows = new ArrayList(rowCount);

        visibleFlags = new boolean[colCount];
        hiddenFlags = new boolean[colCount];

        for (int i = 0; i < sheet.children.size(); i++)
        {
            CellEntry2 column = (CellEntry2)sheet.children.get(i);
            if (!column.derived)
            {
                // update visibility flags
                if (i < visibleFlags.length)
                {
                    // Fields with all items shared are stored in the records as item indexes
                    // (visible); bit 0x0200 makes those indexes two bytes wide.
                    visibleFlags[i] = column.hasItemList();
                    hiddenFlags[i] = ((column.flags & 0xffff & 0x0200) != 0);
                }
            }
        }
    }

    /**
     * Requires visibleFlags, which only the three-argument constructor or initFlags set.
     */
    public int countVisible()
    {
        int count = 0;
        for (int i = 0; i < visibleFlags.length; i++)
        {
            if (visibleFlags[i])
            {
                count++;
            }
        }
        return count;
    }
}
