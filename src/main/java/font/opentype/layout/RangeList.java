package font.opentype.layout;

import app.collections2.ResizableArray;

/**
 * The output ranges that syllable shaping records, one per reordered cluster. items is filled up
 * front; count is the number of ranges in use.
 */
public class RangeList
{
	public static class Range
	{
		public int start;
		public int end;
	}

	public ResizableArray<Range> items = new ResizableArray<Range>();
	public int count;

	public RangeList(int capacity)
	{
		for (int i = 0; i < capacity; i++)
			items.appendItem(new Range());
	}
}
