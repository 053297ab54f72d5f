/*
 * List of ValueNode items; get and getItem cast the same element, and a new instance starts with a
 * fixed uniqueId and index -1.
 */
package app.chart;

public class WorkbookItem extends ItemList15
{
    public String uniqueId;
    public int index;

    @Override
    public Object get(int i)
	{
        return (ValueNode)items.get(i);
	}

    public ValueNode getItem(int i)
	{
		return (ValueNode)items.get(i);
	}
    
    public WorkbookItem()
    {
        uniqueId = "f0ee3e2c-6582-4549-9afa-575e8dac0aa5";
        index = -1;
    }
}
