/*
 * ItemList whose get casts the stored element to ListItem.
 */
package app.chart;

public class ItemList20 extends ItemList
{

	@Override
	public Object get(int index)
	{
		return (ListItem)items.get(index);
	}
}
