/*
 * Ordered, growable list of item providers that belong to one render context. Its own iterator,
 * the enumerator and the standard Java iterator views all return the same iterator over the
 * backing array.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import java.util.Iterator;

public class EntryList implements IEnumerable<ItemProvider> {
    public RenderContext3 owner;
    public final ResizableArray<ItemProvider> entries = new ResizableArray<ItemProvider>();

    public EntryList(RenderContext3 owner) { this.owner = owner; }

    /**
     * Builds a ShapeTree on the list's own context, not on the parameter that shadows the field.
     * It sets the given shape as the tree's trigger, appends the tree and returns it. The argument
     * must also be a Shape, or the cast throws ClassCastException.
     */
    public final ItemProvider addEntry(StyledShape owner) {
        ShapeTree x = new ShapeTree(this.owner);
        x.triggerShape = (Shape)owner;
        x.shapeList.sequenceType = 4;
        entries.appendItem(x);
        return x;
    }

    public final ObjectIterator<ItemProvider> getIterator() { return entries.getIterator(); }

    @Override
    public final ObjectIterator<ItemProvider> objectIterator() { return getIterator(); }

    @Override
    public ObjectIterator getEnumerator() { return getIterator(); }

    @Override
    public Iterator iterator() { return getIterator(); }
}
