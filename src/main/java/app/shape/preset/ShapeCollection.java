/*
 * An append-only list of AlphaValue items. add appends in order, and objectIterator, enumerator
 * and iterator all return the backing ResizableArray's objectIterator, so every iteration path
 * sees the same sequence.
 */
package app.shape.preset;

import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import java.util.Iterator;

public class ShapeCollection implements IEnumerable<AlphaValue> {
    public final ResizableArray<AlphaValue> items = new ResizableArray<>();

    public void add(AlphaValue shape) {
        this.items.appendItem(shape);
    }

    @Override
    public ObjectIterator<AlphaValue> objectIterator() {
        return this.items.objectIterator();
    }

    @Override
    public Enumerator enumerator() {
        return objectIterator();
    }

    @Override
    public Iterator iterator() {
        return objectIterator();
    }
}
