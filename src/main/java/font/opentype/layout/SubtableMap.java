/*
 * Two-level map from a table offset to an inner table keyed by Metric.count. putSubtableEntry
 * keeps the first Metric for each count and ignores later duplicates, and getSubtable returns null
 * for an offset it does not hold.
 */
package font.opentype.layout;

import app.collections.ObjectHashtable;

public class SubtableMap extends ObjectHashtable
{
	public final void putSubtableEntry(int tableOffset, Metric key)
	{
		if (!super.containsKey(tableOffset))
		{
			insert(tableOffset, (new ObjectHashtable()), false);
		}

		ObjectHashtable subtable = (ObjectHashtable)super.getItem(tableOffset);

		if (!subtable.containsKey(key.count))
		{
			subtable.setItem(key.count, key);
		}
	}
	
	public final ObjectHashtable getSubtable(int total)
	{
		if (super.containsKey(total))
		{
			return (ObjectHashtable)super.getItem(total);
		}
		
		return null;
	}
}
