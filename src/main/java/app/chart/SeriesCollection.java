package app.chart;

/**
 * get casts, so every item must be a SeriesItem2.
 */
public class SeriesCollection extends ItemList15
{
    public int sheetIndex;
    public int itemIndex;

    @Override
    public Object get(int index)
    {
        return (SeriesItem2)items.get(index);
    }

    public SeriesCollection(ChartBook book, int sourceSheetIndex, int destSheetIndex )
    {
        sheetIndex = sourceSheetIndex;
        itemIndex = destSheetIndex;
    }
}
