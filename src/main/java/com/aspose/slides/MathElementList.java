/*
 * Implements IMathElementCollection as an ordered list of math elements by forwarding each
 * operation to one wrapped List. Index, order, duplicate and equality behaviour are therefore
 * those of that List. A collection can start empty, with a capacity hint, or filled from another
 * enumerable.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.Collections.Generic.List;

class MathElementList implements IMathElementCollection
{
    private final List<IMathElement> items;

    public MathElementList()
    {
        items = new List<IMathElement>();
    }

    /**
     * The capacity only sizes the backing list in advance; the collection still starts with a
     * count of 0.
     */
    public MathElementList(int capacity)
    {
        items = new List<IMathElement>(capacity);
    }

    public MathElementList(IGenericEnumerable<IMathElement> collection)
    {
        items = new List<IMathElement>(collection);
    }

    @Override
    public final void add(IMathElement item)
    {
        items.addItem(item);
    }

    @Override
    public final void clear()
    {
        items.clear();
    }

    @Override
    public final boolean contains(IMathElement item)
    {
        return items.containsItem(item);
    }

    @Override
    public final void copyTo(IMathElement[] array, int arrayIndex)
    {
        items.copyToTArray(array, arrayIndex);
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final int indexOf(IMathElement item)
    {
        return items.indexOf(item);
    }

    @Override
    public final void insert(int index, IMathElement item)
    {
        items.insertItem(index, item);
    }

    @Override
    public final boolean remove(IMathElement item)
    {
        return items.removeItem(item);
    }

    @Override
    public final void removeAt(int index)
    {
        items.removeAt(index);
    }

    /**
     * Replaces the element at the given position without changing the count. Unlike the other
     * mutators it is not declared by the interface.
     */
    public final void setItem(int index, IMathElement value)
    {
        items.set_Item(index, value);
    }

    @Override
    public final IMathElement get_Item(int index)
    {
        return items.get_Item(index);
    }

    @Override
    public final IGenericEnumerator<IMathElement> iterator()
    {
        return items.iterator();
    }
}
