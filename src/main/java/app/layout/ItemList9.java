/*
 * A list of ContextState items that can be indexed and iterated, with a comparison that checks two
 * lists item by item.
 */
package app.layout;

import app.codec2.IdentitySet;
import app.codec2.Pair2;
import java.util.ArrayList;
import java.util.Iterator;

public final class ItemList9 implements Iterable<ContextState>
{
	public ArrayList<ContextState> items = new ArrayList<>();

	public final ContextState getItem(int index)
	{
		return this.items.get(index);
	}

	/**
	 * Lists of different length never match. Each pair at the same index must have fonts that
	 * match through isSameAs, with reusedFonts passed along to every font check.
	 */
	public final boolean matchesWith(ItemList9 otherList, IdentitySet<Pair2> reusedFonts)
	{
		if (this.items.size() != otherList.items.size())
		{
			return false;
		}
		else
		{
			int i = 0;

			while (true)
			{
				if (i < this.items.size())
				{
					ContextState myChar = this.items.get(i);
					ContextState otherChar = otherList.getItem(i);
					boolean areEqual = myChar.font.isSameAs(otherChar.font, reusedFonts);
					// bold and scale are compared only when neither item has the italic flag
					if (areEqual && !myChar.italic && !otherChar.italic)
					{
						boolean bold = myChar.bold;
						// Example: two bold items with scales 1 and 2 differ, while two non-bold
						// items with those same scales still match.
						if (bold != otherChar.bold || bold && myChar.scale != otherChar.scale)
						{
							areEqual = false;
						}
					}
					if (areEqual)
					{
						++i;
						continue;
					}
					return false;
				}

				return true;
			}
		}
	}

	public final int getCount()
	{
		return this.items.size();
	}

	@Override
	public final Iterator<ContextState> iterator()
	{
		return this.items.iterator();
	}
}
