/*
 * A list of ScanState items; get and getItem both cast the element at the given index.
 */
package app.chart;

public class SheetCollection extends ItemList15
{
    @Override
    public Object get(int index)
    {
        return (ScanState)(items.get(index));
    }

    public ScanState getItem(int index)
    {
        return (ScanState)(items.get(index));
    }

}
