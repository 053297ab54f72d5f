/*
 * A list of AttributeSet4 items that can be copied item by item and iterated in order.
 */
package app.layout;

import app.chart2.ByteUtil;
import java.util.ArrayList;
import java.util.Iterator;

public final class ItemList14 implements Copyable3, Iterable<AttributeSet4>
{
    public ArrayList<AttributeSet4> items = new ArrayList<>();

    @Override
    public final Copyable3 copy()
    {
        // The result holds the copy3 results in the same order, not the original items.
        ItemList14 result = new ItemList14();
        for (int i = 0; i < this.items.size(); i++)
        {
            AttributeSet4 item = this.itemAt(i).copy3();
            ByteUtil.addItem(result.items, item);
        }
        return result;
    }

    /**
     * Casts to StyleProperties3, so an item of another AttributeSet4 type throws
     * ClassCastException here, and copy hits the same cast.
     */
    public final StyleProperties3 itemAt(int index)
    {
        return (StyleProperties3)this.items.get(index);
    }

    public final int getCount()
    {
        return this.items.size();
    }

    @Override
    public final Iterator<AttributeSet4> iterator()
    {
        return this.items.iterator();
    }

    /**
     * The list is never treated as null, even when it is empty.
     */
    @Override
    public final boolean isNull()
    {
        return false;
    }
}
