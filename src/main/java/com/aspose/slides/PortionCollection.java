package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.Collections.Generic.List;
import app.text.IDisposable;

import java.util.Iterator;

/** 
 This class contains portions of {@link Portion}.
*/
public final class PortionCollection implements IPortionCollection, ILayoutHost
{
    /**
     * May be null; notifyOwner checks for that before calling it.
     */
    private Paragraph owner;
    private List<IPortion> portions;

    PortionCollection(Paragraph parent)
    {
        this.owner = parent;
        this.portions = new List<IPortion>();
    }

    /**
     * Passes the changed portion's format on add, insert and set. Removals and clear pass null.
     */
    private void notifyOwner(IPortion changedPortion)
    {
        if (this.owner != null)
        {
            this.owner.onPortionsChanged(changedPortion != null ? changedPortion.getPortionFormat() : null);
        }
        
    }

    /** 
     Adds the specified portion to the end of the collection.
     
     @param addedPortion A {@link Portion} to add to the collection.
    */
    @Override
    public final void add(IPortion addedPortion)
    {
        // A portion can belong to only one collection at a time and must be removed from its old
        // one first. The parent is set before the portion is stored.
        if (((ILayoutHost)addedPortion).getParent_Immediate() != null)
        {
            throw new PptxEditException("Can't add already used portion");
        }
        
        ((Portion)addedPortion).setParentCollection(this);
        this.portions.addItem(addedPortion);
        this.notifyOwner(addedPortion);
    }

    /** 
     Removes all portions from the collection.
    */
    @Override
    public final void clear()
    {
        // Every portion is detached before the list is emptied, so each one can be added elsewhere
        // afterwards. The owner is notified once, with null.
        Iterator<IPortion> iterator = this.portions.iterator();

        try
        {
            while (iterator.hasNext())
            {
                IPortion portion = iterator.next();
                ((Portion)portion).setParentCollection(null);
            }
        }
        finally
        {
            // The iterator is disposed even if detaching throws.
            if (app.registry.ObjectConverter.is(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
            
        }

        this.portions.clear();
        this.notifyOwner(null);
    }

    /** 
     Determines whether the collection contains a specific portion.
     
     @param checkedPortion The {@link Portion} to locate in the collection.
     @return true if the item is found in the collection; otherwise, false.
    */
    @Override
    public final boolean contains(IPortion checkedPortion)
    {
        return this.portions.containsItem(checkedPortion);
    }

    /** 
     Copies the elements of the collection to an array, starting at a particular array index.
     
     @param array The one-dimensional array that is the destination 
      of the elements copied from the collection. The array must have
      zero-based indexing.
     @param arrayIndex The zero-based index in array at which copying 
      begins.
    */
    public final void copyTo(IPortion[] array, int arrayIndex)
    {
        this.portions.copyToTArray(array, arrayIndex);
    }

    final IPortion addNewPortion()
    {
        // New portions start with empty text.
        Portion portion = new Portion("");
        this.add(portion);
        return portion;
    }

    final Paragraph getOwner()
    {
        return this.owner;
    }

    /** 
     Gets the collection size.
    */
    @Override
    public final int getCount()
    {
        return this.portions.size();
    }

    /** 
     Gets a parent.
    */
    @Override
    public final ILayoutHost getParent_Immediate()
    {
        return this.owner;
    }

    /** 
     Gets portion by index.
     
     @param index Portion index.
    */
    @Override
    public final IPortion get_Item(int index)
    {
        return this.portions.get_Item(index);
    }

    final void removeLastPortion()
    {
        // An empty collection is left unchanged.
        if (this.getCount() == 0)
        {
            return;
        }
        
        this.removeAt(this.getCount() - 1);
    }

    /** 
     Gets an index.
     
     @param index The portion to locate in the collection.
     @return The index of an item if it is found in the list; otherwise, -1.
    */
    @Override
    public final int indexOf(IPortion index)
    {
        return this.portions.indexOf(index);
    }

    /** 
     Inserts an item to the 
      collection at the specified index.
     
     @param index The zero-based index at which item
      should be inserted.
     @param insertedPortion The item to insert into the list.
    */
    @Override
    public final void insert(int index, IPortion insertedPortion)
    {
        // Same rule as add: an already parented portion throws PptxEditException.
        if (((ILayoutHost)insertedPortion).getParent_Immediate() != null)
        {
            throw new PptxEditException("Can't insert already used portion");
        }
        
        this.portions.insertItem(index, insertedPortion);
        ((Portion)insertedPortion).setParentCollection(this);
        this.notifyOwner(insertedPortion);
    }

    /** 
     Gets a value indicating whether the collection is read-only.
    */
    public final boolean isReadOnly()
    {
        return this.portions.isReadOnly();
    }

    @Override
    public final IGenericEnumerator<IPortion> iterator()
    {
        return this.portions.iterator();
    }

    /** 
     Removes the first occurrence of a specific portion from 
      the collection.
     
     @param removedPortion The {@link Portion} to remove from the collection.
     @return true if the item is successfully removed; 
      otherwise, false. This method also returns false 
      if item was not found in the collection.
    */
    @Override
    public final boolean remove(IPortion removedPortion)
    {
        // The owner is notified only when a portion was actually removed.
        boolean result = this.portions.removeItem(removedPortion);
        if (result)
        {
            ((Portion)removedPortion).setParentCollection(null);
            this.notifyOwner(null);
        }
        
        return result;
    }

    /** 
     Removes the item at the specified index.
     
     @param index The zero-based index of the item to remove.
    */
    @Override
    public final void removeAt(int index)
    {
        ((Portion)this.get_Item(index)).setParentCollection(null);
        this.portions.removeAt(index);
        this.notifyOwner(null);
    }

    /** 
     Sets the portion.
     
     @param index Portion index.
     @param value {@link Portion}.
    */
    public final void set_Item(int index, IPortion value)
    {
        ((Portion)this.get_Item(index)).setParentCollection(null);
        // The current item is detached first, so putting the same portion back at its own index
        // passes this check.
        if (((ILayoutHost)value).getParent_Immediate() != null)
        {
            ((Portion)this.get_Item(index)).setParentCollection(this);
            throw new PptxEditException("Can't insert already used portion");
        }
        
        ((Portion)value).setParentCollection(this);
        this.portions.set_Item(index, value);
        this.notifyOwner(value);
    }
}
