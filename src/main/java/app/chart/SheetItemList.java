/*
 * Holds ItemRecord entries for a Worksheet; getItem and get both return an entry by position.
 */
package app.chart;

public class SheetItemList extends ItemList15<ItemRecord> {


    public Worksheet sheet;

    public ItemRecord getItem(int i)
    {
        return items.get(i);
    }

    public SheetItemList(Worksheet sheet)
    {
        this.sheet = sheet;
    }

    @Override
    public ItemRecord get(int i)
    {
        return items.get(i);
    }

}
