/*
 * Untyped list of items owned by a Presentation, which getParent returns. Size, copying and all
 * three iterator forms read the same items array. The array reference is final, but any caller can
 * change its contents.
 */
package app.chart2;

import app.collections.Collection2;
import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.text.SystemArray;
import java.util.Iterator;

public class ShapeCollection4
        implements IEnumerable, Collection2, ParentProvider {
    public final Presentation owner;
    /**
     * Elements are stored as Object, so callers must cast what they read back.
     */
    public final ResizableArray<Object> items = new ResizableArray<Object>();

    public ShapeCollection4(Presentation owner) {
        this.owner = owner;
    }

    @Override
    public final ParentProvider getParent() {
        return this.owner;
    }

    @Override
    public Enumerator enumerator() {
        return typedIterator();
    }

    @Override
    public Iterator iterator() {
        return typedIterator();
    }


    @Override
    public final ObjectIterator<Object> typedIterator() {
        return this.items.typedIterator();
    }

    @Override
    public final int size() {
        return this.items.size;
    }

    @Override
    public final void copyTo(SystemArray array, int arrayIndex) {
        this.items.copyToArray(array, arrayIndex);
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }
}
