/*
 * A name paired with a list of string values; toString gives only the name.
 */
package app.media.chunks;

import app.collections2.ResizableArray;
import app.text.SystemArray;

public class NameValueEntry
{
	public String name;
	public ResizableArray<String> values;

	public NameValueEntry(String nm)
	{
		name = nm;
		// Every entry built with just a name shares the static emptyList, so appending to its
		// values affects all of them.
		values = emptyList;
	}

	public NameValueEntry(String nm, String[] vals)
	{
		name = nm;
		values =  new ResizableArray<String>(SystemArray.asGenericList(vals));
	}

	public static ResizableArray<String> emptyList = new ResizableArray<String>(0);

	@Override
	public String toString()
	{
		return name;
	}
}
