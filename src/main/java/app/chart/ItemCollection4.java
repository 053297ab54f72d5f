/*
 * A list of text labels owned by a tree node, with linear first-match lookups by local name or by
 * qualified name.
 */
package app.chart;


public class ItemCollection4 extends ItemList15
{
	public TreeNode2 owner = null;

	public ItemCollection4(TreeNode2 owner)
	{
		this.owner = owner;
	}

	@Override
	public Object get(int index)
	{
		// The cast throws ClassCastException if a stored item is not a TextLabel.
		return (TextLabel) items.get(index);
	}

	public TextLabel getItem(int index)
	{
		return (TextLabel) items.get(index);
	}

	/**
	 * Matches on localName and scans in list order, so when names are duplicated the earliest
	 * label wins.
	 */
	public TextLabel findByName(String string)
	{
		for (int i = 0; i < getCount(); i++)
		{
			TextLabel tl = getItem(i);
			if (StringUtil.isEqual(tl.localName, string))
				return tl;
		}
		return null;
	}

	/**
	 * Returns the first label with the given qualified name, or null if none has it.
	 */
	public TextLabel findChild(String qualifiedName)
	{
		return findByKey(qualifiedName);
	}

	public TextLabel findByKey(String key)
	{
		for (int i = 0; i < getCount(); i++)
		{
			TextLabel tl = getItem(i);
			if (StringUtil.isEqual(tl.getQualifiedName(), key))
				return tl;
		}
		return null;
	}
}
