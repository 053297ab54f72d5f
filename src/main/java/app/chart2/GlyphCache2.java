package app.chart2;

import app.collections2.ResizableArray;

/**
 * The value ranges one constraint pass collects: one per node and value type, made on first
 * request from the node's current cap and value, so records on the same target and type share it.
 */
public class GlyphCache2<T extends SkillNode>
{
	public final ResizableArray<ValueRange> ranges = new ResizableArray<ValueRange>();

	public final ValueRange getOrCreate(T node, int kind)
	{
		for (int i = 0; i < ranges.size; i++)
		{
			ValueRange range = ranges.getAt(i);
			if (range.owner == node && range.kind == kind)
			{
				return range;
			}
		}
		ValueRange range = new ValueRange(node, kind, node.getCap(kind), node.getValue(kind));
		ranges.appendItem(range);
		return range;
	}
}
