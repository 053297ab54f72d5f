/*
 * Backs a gradient stop list with a ResizableArray, a parent and a TableOwner found on demand. The
 * reported version adds the list's own counter and each stop's version as unsigned 32-bit values,
 * wrapping at 2^32. clear raises the counter past that total. createStop always throws, and
 * iteration hands out the array's own iterator.
 */
package app.chart2;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.collections.Enumerator;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.SystemArray;

import java.util.Iterator;

/**
 * The content of a GradientStopCollection: its stops, whose version also counts the versions of
 * every stop.
 */
public class StopListContent implements GradientStops, VersionedNode
{
    public final ResizableArray<GradientStop> stops;
    public ParentProvider parent;
    public TableOwner peer;
    public long version;
    
    @Override
    public final GradientStop getStop(final int index) {
        return this.stops.getAt(index);
    }
    
    public StopListContent() {
        this.stops = new ResizableArray<GradientStop>();
    }
    
    /**
     * Keeps the given array itself, so the caller and this list see the same stops.
     */
    public StopListContent(final ParentProvider parent, final ResizableArray<GradientStop> stops) {
        this.parent = parent;
        this.stops = stops;
    }
    
    @Override
    public final int size() {
        return this.stops.size;
    }
    
    @Override
    public final void clear() {
        // Reads the total before the stops are removed, so the version keeps rising: own 3 with
        // stops at 2 and 5 totals 10, and after clear the own counter is 11 with no stops, total
        // 11.
        this.version = this.getVersion() + 1L;
        this.stops.clear();
    }
    
    @Override
    public final GradientStop createStop(final float offset, final int color) {
        // Always throws; stops are not created through this interface method.
        throw new InvalidOperationException("Insetad of calling this method, use internal void Add(GradientStop stop)");
    }
    
    @Override
    public final TableOwner getSheet() {
        final TableOwner peer = this.peer;
        // Resolved from parent on the first call and cached; if resolution leaves it null, the
        // next call tries again.
        if (peer == null) {
            final TableOwner[] owners = { peer };
            MathUtil.resolveInto(TableOwner.class, this.parent, owners);
            this.peer = owners[0];
        }
        return this.peer;
    }
    
    @Override
    public final void copyTo(final SystemArray array, final int arrayIndex) {
        this.stops.copyToArray(array, arrayIndex);
    }
    
    @Override
    public final Object getSyncRoot() {
        // The list itself serves as the lock object.
        return this;
    }
    
    @Override
    public final long getVersion() {
        long version = this.version;
        final ResizableArray.ListEnumerator<GradientStop> enumerator = this.stops.genericIterator();
        try {
            while (enumerator.hasNext()) {
                // Each stop must be a TransparencyNode, or the cast throws.
                final TransparencyNode s = (TransparencyNode)enumerator.next();
                // unsigned 32-bit sum of the own and all child versions
                version = (version & 0xFFFFFFFFL) + (s.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
            }
        }
        finally {
            // The iterator is disposed only when it is a Callback.
            if (ObjectConverter.isIteratorOf(enumerator, Callback.class)) {
                enumerator.dispose();
            }
        }
        return version;
    }
    
    @Override
    public final ObjectIterator<GradientStop> genericIterator() {
        return this.stops.genericIterator();
    }
    
    @Override
    public Enumerator getEnumerator() {
        return this.genericIterator();
    }
    
    @Override
    public Iterator iterator() {
        return this.genericIterator();
    }
    
    @Override
    public final ParentProvider getParent() {
        return this.parent;
    }
    
    static {
        new ResizableArray<GradientStop>();
    }
}
