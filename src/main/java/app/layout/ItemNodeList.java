/*
 * Holds ComparableValue items keyed by each item's getValue result, along with visible and enabled
 * flags set by the constructor, a level and a name. copy makes a clone whose items are copied one
 * by one. Iteration walks the underlying DisposableList slots directly through ItemIterator.
 */
package app.layout;

import app.codec2.DisposableList;

import java.util.Iterator;

public final class ItemNodeList implements Cloneable, Iterable<ComparableValue>
{
    public boolean visible;
    public boolean enabled;
    public int level;
    public String name;

    public DisposableList<ComparableValue> items = new DisposableList<>(0);

    public ItemNodeList(boolean b, boolean b2)
    {
        this.visible = b;
        this.enabled = b2;
    }

    public ItemNodeList()
    {
        this.visible = false;
        this.enabled = false;
    }

    public final ComparableValue getItem(int index)
    {
        return items.get(index);
    }

    /**
     * Null values are ignored; any other item is stored under its getValue key.
     */
    public final void add(ComparableValue value)
    {
        if (value != null)
        {
            items.put(value.getValue(), value, false);
        }
    }

    /**
     * clone copies the fields, so items is then replaced with a new list; without that step the
     * copy would share its item list with this one. Each item is then copied with its own copy
     * method.
     */
    public final ItemNodeList copy()
    {
        ItemNodeList temp;
        try
        {
            temp = (ItemNodeList) this.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            throw new IllegalStateException(ex);
        }
        temp.items = new DisposableList<>(0);
        Iterator iterator = items.values().iterator();
        while (iterator.hasNext())
        {
            temp.add(((ComparableValue) iterator.next()).copy());
        }
        return temp;
    }

    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Iterator<ComparableValue> iterator()
    {
        return new ItemIterator(this);
    }

    /**
     * Reads count, hashCodes and values from the same list the group holds, so changes made to the
     * group after creation are seen.
     */
    public static final class ItemIterator implements Iterator
    {
        public DisposableList<ComparableValue> items;
        public int index;

        public ItemIterator(ItemNodeList group)
        {
            items = group.items;
        }

        /** Skips the slots of removed entries. */
        @Override
        public final boolean hasNext()
        {
            while (index < items.count && items.hashCodes[index] < 0)
                index++;
            return index < items.count;
        }

        @Override
        public final Object next()
        {
            // Calling hasNext first skips removed slots and makes an exhausted iterator throw
            // NoSuchElementException.
            if (!hasNext())
                throw new java.util.NoSuchElementException();
            return items.values.get(index++);
        }

        @Override
        public final void remove()
        {
            // Removing through the iterator is not supported.
            throw new UnsupportedOperationException();
        }
    }
}
