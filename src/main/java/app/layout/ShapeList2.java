/*
 * Keeps the floating layout boxes of a block and removes or invalidates them as layout changes.
 * Boxes are matched by the identity of their element or containerNode. find prunes detached boxes
 * before it searches. removeUpTo relies on find, then removes boxes from the end back to the one
 * for the given element.
 */
package app.layout;

import app.codec2.UnitConverter;

import java.util.ArrayList;
import java.util.Iterator;

public final class ShapeList2 implements Iterable<FloatLayoutBox> {

    public ArrayList<FloatLayoutBox> items = new ArrayList<FloatLayoutBox>();

    /**
     * Only the first box whose element is the given object is removed; the loop stops right after
     * the removal, because continuing a for-each over a modified ArrayList would throw
     * ConcurrentModificationException.
     */
    public final void  removeOwner(Object emptyLine)
    {
        int i = 0;
        for (FloatLayoutBox item : items)
        {
            if (emptyLine == item.element)
            {
                items.remove(i);
                break;
            }
            i++;
        }
    }

    public final FloatLayoutBox  getItem(int index )
    {
        return items.get(index);
    }

    public final void  updateMatching(FloatLayoutBox item)
    {
    	// found never resets, so the first box with the same containerNode and every box after it
    	// are cleared; e.g. a match at index 2 of 5 clears boxes 2, 3 and 4.
    	boolean found = false;
        for (FloatLayoutBox shape : items)
        {
        	found |= (shape.containerNode == item.containerNode);
            if (found)
            { 
            	shape.clearCache(); 
            }
        }
    }

    public final boolean  removeUpTo(Object selectionRoot, FloatingShapeHelper layout, boolean isInTextFlow)
        throws Exception {
        boolean shapeRemoved = false;

        // Nothing is removed unless find locates the element; otherwise boxes go from the end back
        // to and including that box, and boxes before it stay.
        if (find(selectionRoot) != null)
        {
            for (int i = items.size() - 1; i >= 0; i--)
            {
                FloatLayoutBox shapeItem = getItem(i);
                // A clean item that is placed has the items under it collected for relayout before
                // its cache is cleared and it leaves the list.
                if (!shapeItem.dirty)
                {
                    if (shapeItem.isPlaced())
                        layout.layoutShape(shapeItem, true);
                }

                shapeItem.clearCache();

                // The container node is invalidated when the caller is in text flow or the box is
                // a block element.
                if (isInTextFlow || shapeItem.isBlockElement())
                {
                	shapeItem.containerNode.invalidate(3);
                }
                
                items.remove(i);
                shapeRemoved = true;

                if (shapeItem.element == selectionRoot)
                {	
                    break;
                }
            }
        }

        return shapeRemoved;
    }

        public final FloatLayoutBox find(Object selectionRoot)
        {
            if (selectionRoot == null)
            {
                return null;
            }

            // Walking backwards lets detached boxes be removed without skipping the box that
            // follows each removal.
            for (int index = items.size(); --index >= 0;)
			{
				if (getItem(index).isDetached())
				{
					items.remove(index);
				}
			}

            for (FloatLayoutBox shapeItem : items)
            {
            	if (selectionRoot == shapeItem.element)
                    return shapeItem;

            }
            return null;
        }

        public final FloatLayoutBox findFirstActive()
        {
            for (FloatLayoutBox shapeItem : items)
            {
            	if (shapeItem.containerNode.hasContainer() && !shapeItem.isBlockElement())
                    return shapeItem;

            }
            return null;
        }

    public final int  removeInvalid()
    {
        int removed = 0;
        // Removes boxes whose container node has lost its container or that are block elements,
        // walking backwards so indices still to visit do not shift, and returns how many were
        // removed.
        for (int index = items.size()-1; index >=0; index--)
        { 
        	FloatLayoutBox floatBox = getItem(index);
            if (!floatBox.containerNode.hasContainer() ||
            	floatBox.isBlockElement())
            {
            	items.remove(index);
                removed++;
            }
        }

        return removed;
    }

   /** Forgets every box, so the next layout registers the floaters of the block anew. */
   public final void reset() { items.clear(); }

   public final int  getCount() { return items.size(); }

   @Override public final Iterator<FloatLayoutBox> iterator() {return items.iterator();}
}
