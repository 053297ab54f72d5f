/*
 * Item list whose get casts each stored item to CellRecord.
 */
package app.chart;

public class ElementNodeList extends ItemList
{
	@Override
	public Object get(int i)
	{
		return (CellRecord) items.get(i);
	}

	public ElementNodeList() { }
}
