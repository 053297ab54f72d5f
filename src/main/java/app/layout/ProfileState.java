/*
 * Passes 1 to IndexedItem2 and holds a layout token and its own property list.
 */
package app.layout;

public final class ProfileState extends IndexedItem2
{
	public ProfileState()
	{
		super(1);
	}

	public Token layout;
	public ElementList10 properties = new ElementList10();
}
