/*
 * Keeps element factories in a sorted dictionary keyed by name and creates XML elements through
 * the best-matching one. Lookup tries "name#prefix", then the bare name, then the empty key; with
 * no match, or no entries, a GridCell is created. The constructor registers the default factory
 * under the empty key.
 */
package app.chart2;

public class FormatterRegistry
{
	public String defaultName = "";
	public app.collections2.SortedDictionary<String, ElementFactory> entries = new app.collections2.SortedDictionary<String, ElementFactory>();

	public final xml.namespace.writer.XmlElement createFormatter(String localName, String prefix, String name, xml.namespace.writer.XmlDocument ownerDocument)
	{
		if (entries.count > 0)
		{
			String uid = app.text.StringUtils.concatObjects(name, '#', prefix);
			int index = entries.indexOf(uid);
			if (index < 0)
			{
				uid = name;
				index = entries.indexOf(uid);
			}
			if (index < 0)
			{
				uid = app.text.StringUtils.EMPTY;
				index = entries.indexOf(uid);
			}
			if ((index >= (byte) 0))
			{
				return ((ElementFactory) ((app.collections2.SortedDictionary.ValueCollection) entries.getValues()).getAt(index)).createElement(localName, prefix, name, ownerDocument);
			}
		}
		return new GridCell(localName, prefix, name, ownerDocument);
	}

	public final xml.namespace.writer.XmlElement createElement(String localName, String prefix, String name, xml.namespace.writer.XmlDocument ownerDocument)
	{
		return createFormatter(localName, prefix, name, ownerDocument);
	}

	public final void registerEntry(String userFormat, String branchId, ElementFactory elementFactory)
	{
		String strKey = userFormat;
		if (!app.text.StringUtils.isNullOrEmpty(branchId))
		{
			// A non-empty branch id is appended after '#', giving the same shape as the first
			// lookup key: ("cell", "x") is stored as "cell#x".
			strKey = app.text.StringUtils.concatNonNull(strKey, app.text.StringUtils.concatObjects(Character.valueOf('#'), branchId));
		}
		entries.set(strKey, elementFactory);
	}

	public FormatterRegistry(String defaultName, ElementFactory defaultFactory)
	{
		this.defaultName = defaultName;
		registerEntry(app.text.StringUtils.EMPTY, app.text.StringUtils.EMPTY, defaultFactory);
	}
}
