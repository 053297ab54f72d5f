/*
 * Keeps a list of TextFormat items in a ResizableArray, exposes it through the collection,
 * enumeration and iteration interfaces, and links it to a parent provider. getPresentation
 * resolves the owning table owner from that parent on first use and caches it.
 */
package app.chart2;

import app.collections.Collection2;
import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.text.SystemArray;
import java.util.Iterator;

public class ListBackedCollection implements IEnumerable, Collection2, ParentProvider {
    public TableOwner owner;
    public ResizableArray<TextFormat> sourceRef;
    public ParentProvider parentSource;

    public final Presentation getPresentation() {
        TableOwner owner = this.owner;
        // On the first call the owner is resolved from parentSource into a one-element array used
        // as an out parameter and stored in the field, so later calls skip this step.
        if (owner == null) {
            Class type = TableOwner.class;
            TableOwner[] owners = { owner };
            MathUtil.resolveInto(type, parentSource, owners);
            this.owner = owners[0];
        }
        // The table must be a Presentation or the cast throws.
        return (Presentation) this.owner.getTable();
    }

    public final TextFormat findByType(byte colorType) {
        // Linear scan that compares each item's getAlpha with colorType; the first match is
        // returned, and null means none matched.
        for (int i = 0; i < sourceRef.size; i++)
            if (itemAt(i).getAlpha() == colorType)
                return itemAt(i);
        return null;
    }

    @Override
    public final int size() {
        return sourceRef.size;
    }

    public ListBackedCollection(ParentProvider parent) {
        parentSource = parent;
        sourceRef = new ResizableArray<TextFormat>();
    }

    @Override
    public final void copyTo(SystemArray array, int index) {
        sourceRef.copyToArray(array, index);
    }

    @Override
    public final Object getSyncRoot() {
        // The collection itself serves as the synchronization root.
        return this;
    }

    public void addItem(TextFormat color) {
        sourceRef.appendItem(color);
    }

    public final TextFormat itemAt(int index) {
        return sourceRef.getAt(index);
    }

    @Override
    public final ObjectIterator<TextFormat> objectIterator() {
        return sourceRef.objectIterator();
    }

    @Override
    public Enumerator enumerator() {
        // enumerator and iterator both hand out the backing array's iterator.
        return objectIterator();
    }

    @Override
    public Iterator iterator() {
        return this.objectIterator();
    }

    @Override
    public final ParentProvider getParent() {
        return parentSource;
    }
}
