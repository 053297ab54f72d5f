/*
 * Keeps SheetView2 entries in the inherited items list for one PivotTable and Worksheet pair,
 * creating each new entry with this list as its owner.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class SortedItems extends ItemList15
{
    public PivotTable model;
    public Worksheet context;

    @Override
	public Object get(int key) 
    {
        return (SheetView2) items.get(key);
    }
    
    public SortedItems(PivotTable model, Worksheet context) 
    {
        this.model = model;
        this.context = context;
    }
    
    // appends a new entry and returns its index
    public int addItem()
    {
    	 ByteUtil.add(items, new SheetView2(this, false));
         // The index is the new count minus one, so the first entry added to an empty list gets 0.
         return (getCount() - 1);
    }
    
    public SheetView2 getItem(int index)
    {
        return (SheetView2) items.get(index);
    }
    
}
