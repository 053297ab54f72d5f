/*
 * Records one element's namespace scope: its prefix and local name, prefix-to-URI bindings, and a
 * separate list of URIs. Both arrays start with 8 slots, and bindingCount and uriCount give how
 * many are in use; NamespaceStack reads them when resolving and classifying prefixes.
 */
package app.media.chunks;

import app.text.StringUtils;

public class NamespaceScope
{
	/** 
	 Префикс этой области видимости, т.е. префикс элемента. 
	*/
	public String prefix;

	/** 
	 Локальное имя этой области видимости, т.е. имя элемента. 
	*/
	public String localName;

	public boolean declared;
	public boolean flag;
	public IndexedEntry owner;
	public int minDepth;
	public int maxDepth;

	public NamespaceBinding[] bindings = new NamespaceBinding[8];
	public NamespaceBinding[] backupBindings = new NamespaceBinding[8];
	public String[] uris = new String[8];
	public int bindingCount = 0;
	public int extraCount = 0;

	public int uriCount = 0;
	public int index = 0;

	public NamespaceScope(String prefix, String localName)
	{
		this.prefix = prefix;
		this.localName = localName;
	}

	public final boolean findPrefix(String prefix, int[] idx)
	{
		for (int i = 0; i < bindingCount; ++i)
		{
			// Only the first bindingCount slots are searched, and the null-safe match lets a null
			// prefix find a null-prefixed binding.
			if (StringUtils.equalsNullSafe(bindings[i].prefix, prefix))
			{
				idx[0] = i;
				return true;
			}
		}
		// On a miss idx gets Integer.MIN_VALUE, which is not a usable index.
		idx[0] = Integer.MIN_VALUE;
		return false;
	}

	@Override
	public String toString()
	{
		// A null or empty prefix yields just the local name; prefix "a" with local name "p" gives
		// "a:p".
		return StringUtils.isNullOrEmpty(prefix) ? localName : StringUtils.format("{0}:{1}", prefix, localName);
	}

	public static class NamespaceBinding
	{
		public final String prefix;
		public final String uri;

		public NamespaceBinding(String prefix, String uri)
		{
			this.prefix = prefix;
			this.uri = uri;
		}
	}
}
