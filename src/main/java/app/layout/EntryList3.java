/*
 * Wraps a list of placements that is created empty.
 */
package app.layout;

import java.util.ArrayList;

public final class EntryList3
{
	public ArrayList<Placement> items;

	public EntryList3()
	{
		items = new ArrayList<>();
	}
}
