/*
 * Wraps a list of name-value entries with a parallel list of their names, for lookup by index and
 * membership checks by name.
 */
package app.media.chunks;

import app.collections2.ResizableArray;

public class NameTable
{
	public final ResizableArray<String> names;
	public final ResizableArray<NameValueEntry> entries;

	public NameTable(ResizableArray<NameValueEntry> entries)
	{
		this.entries = entries;

		names = new ResizableArray<String>(entries.size);

		// names is filled once here in entry order, so names.getAt(i) matches getEntry(i) for the
		// entries present at construction.
		for (int i = 0; i < entries.size; ++i)
		{
			names.appendItem(entries.getAt(i).name);
		}
	}

	public final NameValueEntry getEntry(int i)
	{
		return entries.getAt(i);
	}

	public final boolean containsNamespace(String namespace)
	{
		return names.contains(namespace);
	}
}
