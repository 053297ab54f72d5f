/*
 * Case-insensitive lookup over a list of Cell2 entries by label: indexOfName and findByName
 * compare lowercased labels, containsName and removeByName build on indexOfName, and add appends a
 * new Cell2 owned by this list.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;
import com.aspose.cells.CellsException;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class NamedList implements Iterable
{
	public ArrayList items = new ArrayList();
    
    public int indexOfName(String s)
	{
		for (int i = 0; i < items.size(); i++)
		{
			Cell2 cell2 = (Cell2)items.get(i);
			if (StringUtil.equals(cell2.label.toLowerCase(), s.toLowerCase()))
			{
				return i;
			}
		}
		return -1;
	}
    
    public Cell2 findByName(String s)
	{
		// Null or empty names are rejected with error code 7 before the general argument check;
		// indexOfName does no such check.
		if (!MathUtil.hasText(s))
        {
			throw new CellsException(7, "The argument cannot be null or empty string.");
        }
		MathUtil.checkArgument(s, "name");
		String s1 = s.toLowerCase();
		for (int i = 0; i < items.size(); i++)
		{
			Cell2 cell2 = (Cell2)items.get(i);
			if (StringUtil.equals(cell2.label.toLowerCase(), s1))
            {
				return cell2;
            }
		}
		return null;
	}
    
    // Removes the named entry and the first extended entry that refers to it.
    public void removeByName(String s)
	{
		MathUtil.checkArgument(s, "name");
		int i = indexOfName(s);
		if (i == -1)
		{
			return;
		}
		Cell2 cell2 = (Cell2)items.get(i);
		items.remove(i);
		// The search runs over the list after the removal, so it uses the shifted indexes; only
		// the first extended entry whose key matches is removed.
		for (int j = 0; j < getCount(); j++)
		{
			Cell2 cell21 = getAt(j);
			if (cell21.isExtended() && cell21.getKey() == cell2.key)
			{
				items.remove(j);
				return;
			}
		}

	}
    
    public Cell2 add(int i, int j, String s, Object obj, boolean flag)
	{
		Cell2 cell2 = new Cell2(this, i, j, s, obj, flag);
		ByteUtil.add(items, cell2);
		return cell2;
	}
    
    public boolean containsName(String s)
	{
		return indexOfName(s) != -1;
	}
    
    public Cell2 getAt(int i)
	{
		return (Cell2)items.get(i);
	}
    
	public int getCount()
	{
		return items.size();
	}
    
	@Override
	public Iterator iterator()
	{
		return items.iterator();
	}
}
