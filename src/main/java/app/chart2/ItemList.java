package app.chart2;

import app.collections2.ResizableArray;

/**
 * The series of one chart group (ShapeNode3.idHolder), in the order they were added; the group's
 * series point their chartData at the owner.
 */
public class ItemList implements Iterable<SeriesSettings>
{
	public final ShapeNode3 owner;
	public final ResizableArray<SeriesSettings> items = new ResizableArray<SeriesSettings>();

	public ItemList(ShapeNode3 owner)
	{
		this.owner = owner;
	}

	@Override
	public ResizableArray.ListEnumerator<SeriesSettings> iterator()
	{
		return this.items.iterator();
	}
}
