/*
 * Holds a row range from start up to, but not including, end, plus an index, level and parent
 * block. computeMax returns the largest lastColumn over those rows, or 0 when the range is empty
 * or no row goes above 0.
 */
package app.chart;

public class MaxExtent
{

public int start = 0;

public int end = 0;

public int index = -1;

public int level = 0;

public SheetBlock parent = null;

public MaxExtent(int index, SheetBlock parent)
{
    this.index = index;
    this.parent = parent;
}

public int computeMax(Sheet sheet){
    int max = 0;
    for (int row = start; row < end; row++)
    {
        RowView rowView = sheet.cellData.getRow(row);
        if (rowView.lastColumn() > max)
        {
            max = rowView.lastColumn();
        }

    }

    return max;
}

}
