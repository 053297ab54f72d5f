package app.chart;

/**
 * get casts, so every item must be an ElementNode.
 */
public class SeriesCollection extends ItemList15
{
    public int sheetIndex;
    public int itemIndex;

    @Override
    public Object get(int index)
    {
        return (ElementNode)items.get(index);
    }

    public SeriesCollection(WorksheetCollection book, int sourceSheetIndex, int destSheetIndex )
    {
        sheetIndex = sourceSheetIndex;
        itemIndex = destSheetIndex;
    }
}
