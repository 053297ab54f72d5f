/*
 * Wraps an ArrayList of RegexMatcher objects, giving indexed access, a count and iteration
 * straight from that list. getEntry throws IndexOutOfBoundsException for an index outside
 * 0..getCount()-1.
 */
package app.codec2;

import java.util.ArrayList;
import java.util.Iterator;

public final class ItemList
        implements Iterable<RegexMatcher>
{
    public ArrayList<RegexMatcher> entries;

    public ItemList()
    {
        entries = new ArrayList<RegexMatcher>();
    } // ItemList

    public final RegexMatcher getEntry(int index)
    {
        return entries.get(index);
    } // getEntry

    public final int getCount()
    {
        return entries.size();
    } // getCount

    @Override
    public final Iterator<RegexMatcher> iterator()
    {
        return entries.iterator();
    } // iterator

} // class ItemList
