/*
 * Holds a growable list of Point2D values with a kind code, a dirty flag and an ordered flag; all
 * three iteration views delegate to the backing array's objectIterator.
 */
package app.shape.preset;

import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import java.util.Iterator;

public final class ItemList implements IEnumerable<Point2D> {

    public final ResizableArray<Point2D> items;
    public boolean dirty;

    /**
     * The one-argument form defaults ordered to true; both constructors start with dirty false.
     */
    public ItemList(int s) {
        // Init Dynamic Array
        kind = s;
        items = new ResizableArray<Point2D>();
        dirty = false;
        ordered = true;
    }

    public ItemList(int s, boolean o) {
        // Init Dynamic Array
        kind = s;
        items = new ResizableArray<Point2D>();
        dirty = false;
        ordered = o;
    }

    public final Point2D itemAt(int index) {
        return items.getAt(index);
    }

    @Override
    public final ObjectIterator<Point2D> objectIterator() {
        return this.items.objectIterator();
    }

    @Override
    public Enumerator enumerator() {
        return this.objectIterator();
    }

    @Override
    public Iterator iterator() {
        return this.objectIterator();
    }

    /**
     * kind and ordered are fixed at construction and cannot change afterwards.
     */
    public final int kind;
    public final boolean ordered;
}
