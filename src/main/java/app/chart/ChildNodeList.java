/*
 * Item list owned by a FormatStyle, returning stored items raw or cast to CellContent, and
 * reaching the worksheet through the owner chain.
 */
package app.chart;

public class ChildNodeList extends ItemList
{
	public FormatStyle owner;

	@Override
	public Object get(int index)
	{
		return items.get(index);
	}

	public Worksheet getContext()
	{
		return owner.owner.group;
	}

	public ChildNodeList(FormatStyle owner)
	{
		this.owner = owner;
	}

	public CellContent getChild(int index)
	{
		return (CellContent)items.get(index);
	}
}
