/*
 * Wraps a growable array of LayoutNode2 and exposes it as an enumerable; every iteration method
 * hands back the array's own object iterator.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;

import java.util.Iterator;

public class NodeCollection2 implements IEnumerable<LayoutNode2>
{
    /**
     * Public and not final, so it can be replaced; the iterators come from whatever array it
     * refers to at call time.
     */
    public ResizableArray<LayoutNode2> items;
    
    public NodeCollection2() {
        this.items = new ResizableArray<LayoutNode2>();
    }
    
    @Override
    public ObjectIterator<LayoutNode2> objectIterator() {
        return this.items.objectIterator();
    }
    
    /** objectIterator, in the form the layout tree calls it. */
    public ObjectIterator<LayoutNode2> iterate() {
        return this.objectIterator();
    }

    @Override
    public Iterator iterator() {
        return this.objectIterator();
    }
    
    @Override
    public Enumerator enumerator() {
        return this.objectIterator();
    }
}
