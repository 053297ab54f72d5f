/*
 * Keeps Tag3 items in a ResizableArray and answers the collection calls by delegating to it:
 * adding appends, size and copying go straight to the array, and iterator and enumerator both
 * return the array's typed iterator. getSyncRoot is the one call that does not reach the array.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.text.SystemArray;
import java.util.Iterator;

/**
 * Item list of Tag3 backed by one ResizableArray. The items field is final, so the list can
 * be changed in place but never replaced.
 */
public class PlotArea2 implements ItemCollection2 {
    public final ResizableArray<Tag3> items;
    
    public PlotArea2() {
        items = new ResizableArray<Tag3>();
    }
    
    public PlotArea2(int capacity) {
        items = new ResizableArray<Tag3>(capacity);
    }
    
    public PlotArea2(IEnumerable<Tag3> source) {
        items = new ResizableArray<Tag3>(source);
    }
    
    
    public final void addItem(Tag3 item) {
        items.appendItem(item);
    }
    
    @Override
    public final ObjectIterator<Tag3> typedIterator() {
        return items.typedIterator();
    }
    
    @Override
    public Iterator iterator() {
        return typedIterator();
    }
    
    @Override
    public int size() {
        return items.size();
    }

    @Override
    public final void copyTo(SystemArray array, int index) {
        // Writes the items into array from position index onward, under
        // ResizableArray.copyToArray's own bounds rules.
        items.copyToArray(array, index);
    }

    @Override
    public final Object getSyncRoot() {
        // The lock object is this collection rather than the backing array.
        return this;
    }

    @Override
    public Enumerator enumerator() {
        return typedIterator();
    }
}
