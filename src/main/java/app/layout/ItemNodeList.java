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

    public final void add(ComparableValue value)
    {
        if (value != null)
        {
            items.put(value.getValue(), value, false);
        }
    }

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

    public static final class ItemIterator implements Iterator
    {
        public DisposableList<ComparableValue>.Cursor cursor;

        public ItemIterator(ItemNodeList group)
        {
            DisposableList<ComparableValue> items = group.items;
            cursor = items.new Cursor(items);
        }

        @Override
        public final boolean hasNext()
        {
            return cursor.hasNext();
        }

        @Override
        public final Object next()
        {
            return cursor.next();
        }

        @Override
        public final void remove()
        {
            throw new UnsupportedOperationException();
        }
    }
}
