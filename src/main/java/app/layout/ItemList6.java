/*
 * Holds NameFilter items in an ArrayList and iterates them in insertion order; the one-argument
 * constructor starts the list with a single filter.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

public final class ItemList6 implements Iterable<NameFilter>
{
    public ArrayList<NameFilter> items = new ArrayList<NameFilter>();

    @Override
    public final Iterator<NameFilter> iterator()
    {
        return items.iterator();
    }

    public ItemList6()
    {
    }

    public ItemList6(NameFilter filter)
    {
        this.items.add(filter);
    }
}
