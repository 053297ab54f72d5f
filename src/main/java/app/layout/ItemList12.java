/*
 * Growable list of mail-merge regions, starting empty, that reports its count and supports
 * for-each through the backing list's iterator.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

public final class ItemList12 implements Iterable<MailMergeRegion>
{
    public ArrayList<MailMergeRegion> items;

    public ItemList12()
    {
        items = new ArrayList();
    }

    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Iterator<MailMergeRegion> iterator()
    {
        return items.iterator();
    }
}
