/*
 * An ordered list of text portions that belong to a paragraph. add and insert refuse a portion
 * that already reports a parent. Otherwise they set this collection as its owner, and when a
 * paragraph is attached they refresh the portion's registry and fire the paragraph's observer
 * slot. removeAt, remove and clear reset each removed portion's owner to null and fire the same
 * notification. portions and items are one list, and the get and iterator methods all read it.
 */
package app.chart2;

import com.aspose.slides.PptxEditException;

import app.collections.Enumerator;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Disposable;

import java.util.Iterator;

public final class PortionCollection implements ItemCollection4, ParentProvider
{
    public Paragraph owner;
    public ResizableArray<TextBox2> portions;
    /** The same list under the name the text code reads it by. */
    public final ResizableArray<TextBox2> items;

    public PortionCollection(Paragraph owner)
    {
        this.owner = owner;
        portions = new ResizableArray<>();
        items = portions;
    }

    /** Makes paragraph the owner of these portions (a paragraph copied under another text frame). */
    public final void attach(Paragraph paragraph)
    {
        this.owner = paragraph;
    }

    /**
     * Creates an empty-text portion and adds it through add, so it gets the same ownership and
     * notification.
     */
    public final TextBox2 addNew()
    {
        TextPortion portion = new TextPortion("");
        this.add(portion);
        return portion;
    }

    /**
     * The portion must be a TextPortion, or a cast fails. The parent check runs before any change,
     * so a refused portion leaves the list untouched. Without an owner paragraph the portion is
     * still added, but no registry refresh or notification happens.
     */
    public final void add(TextBox2 portion)
    {
        if (((ParentProvider)portion).getParent() != null)
        {
            throw new PptxEditException("Can't add already used portion");
        }
        else
        {
            TextPortion textPortion = (TextPortion)portion;
            textPortion.setOwner(this);
            portions.appendItem(portion);
            Paragraph paragraph = this.owner;
            if (paragraph != null)
            {
                textPortion.refreshRegistry();
                paragraph.observerSlot.invoke(paragraph);
            }
        }
    }

    /**
     * The argument is not read. Every call fires the owner paragraph's observer slot with that
     * paragraph, and nothing happens when no paragraph is attached.
     */
    public final void notifyUpdated(TextBox2 portion)
    {
        Paragraph paragraph = this.owner;
        if (paragraph != null)
        {
            paragraph.observerSlot.invoke(paragraph);
        }
    }

    /**
     * The owner is cleared before removal, while the index still points at the portion.
     */
    public final void removeAt(int index)
    {
        ((TextPortion)portions.getAt(index)).setOwner(null);
        portions.removeAt(index);
        notifyUpdated((TextBox2)null);
    }

    /**
     * Owners are cleared during iteration. Then the list is emptied in one step and a single
     * notification fires, not one per portion.
     */
    public final void clear()
    {
        ObjectIterator<TextBox2> iterator = portions.iterator_3();

        try
        {
            while (iterator.hasNext())
            {
                ((TextPortion)iterator.next()).setOwner(null);
            }
        }
        finally
        {
            // release the iterator when it is disposable
            if (ObjectConverter.is(iterator, Disposable.class))
            {
                iterator.close();
            }
        }

        portions.clear();
        notifyUpdated((TextBox2)null);
    }

    /**
     * The owner is cleared, and notification fires, only when the portion was actually removed.
     */
    public final boolean remove(TextBox2 portion)
    {
        boolean removed = portions.removeItem(portion);
        if (removed)
        {
            ((TextPortion)portion).setOwner(null);
            notifyUpdated((TextBox2)null);
        }

        return removed;
    }

    public final ObjectIterator<TextBox2> iterator_3()
    {
        return portions.iterator_3();
    }

    public Enumerator iterator_2()
    {
        return iterator_3();
    }

    @Override
    public Iterator iterator()
    {
        return iterator_3();
    }

    /**
     * Unlike add, this places the portion in the list before setting its owner.
     */
    public final void insert(int index, TextBox2 portion)
    {
        if (((ParentProvider)portion).getParent() != null)
        {
            throw new PptxEditException("Can't insert already used portion");
        }
        else
        {
            TextPortion textPortion = (TextPortion)portion;
            portions.insert(index, portion);
            textPortion.setOwner(this);
            Paragraph paragraph = this.owner;
            if (paragraph != null)
            {
                if (portion != null)
                {
                    textPortion.refreshRegistry();
                }
                paragraph.observerSlot.invoke(paragraph);
            }
        }
    }

    /**
     * get, getAt and getPortion all read the same list by position.
     */
    public final TextBox2 get(int index)
    {
        return portions.getAt(index);
    }

    @Override
    public final ParentProvider getParent()
    {
        return owner;
    }

    public final TextBox2 getAt(int index)
    {
        return get(index);
    }

    public final TextBox2 getPortion(int index)
    {
        return get(index);
    }
}
