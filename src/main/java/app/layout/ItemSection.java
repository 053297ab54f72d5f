/*
 * Cloneable item holder with title, description, width, height, font index tables, a mode of zero
 * and an item list.
 */
package app.layout;

import java.util.ArrayList;

public final
	class ItemSection extends ItemHolder implements Cloneable
{	public String title, description;
	public int width, height;

	public FontIndexTables layout = new FontIndexTables ();
	public int mode = 0;

	public ArrayList<IntrinsicSized> items2;

	public ItemSection ()
	{
	}
}
