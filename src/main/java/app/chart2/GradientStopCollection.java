/*
 * A lazily backed list of gradient stops, where each stop is a TransparencyNode owned by this
 * collection. Reads first call lazyRef.beforeRead() and then go through the layers array. Each add
 * method instead calls lazyRef.beforeWrite(), appends the new node to the cached StopListContent
 * built by createContent, bumps its version and notifies. Registered UpdateActions sit in the
 * listeners registry, and one combined listener fans out to all of them. findLayer and clear
 * return early when the lazy content was never created.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.drawing3.Color2;
import app.registry.ItemRegistry;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.SystemArray;
import java.util.Iterator;

public final class GradientStopCollection  extends AbstractElement implements GradientStops {
    /**
     * Backing array for reads. initialize() creates it empty, and createContent hands it to
     * StopListContent when the lazy content is built.
     */
    public ResizableArray<GradientStop> layers;
    /**
     * The registry's instance initializer runs while this collection's field initializers run. It
     * stores in the outer listener field an action that executes every registered UpdateAction in
     * iteration order. listener has no initializer of its own, so this assignment is not
     * overwritten later in construction.
     */
    public final ItemRegistry<UpdateAction> listeners = new ItemRegistry<UpdateAction>() {
        {
            GradientStopCollection.this.listener = new UpdateAction() {
                @Override
                public void execute() {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        UpdateAction action = (UpdateAction) iterator.next();
                        action.execute();
                    }
                }
            };
        }
    };

    @Override
    public final void copyTo(SystemArray array, int index) {
        lazyRef.beforeRead();
        layers.copyToArray(array, index);
    }

    @Override
    public final GradientStop createStop(float offset, int index) {
        // Every add path keeps this order: beforeWrite, build the node, append it to the cached
        // stops, increment the content version, then notify. Listeners therefore run after the new
        // stop is already counted.
        lazyRef.beforeWrite();
        TransparencyNode stop = new TransparencyNode(this, offset, index);
        StopListContent content = getCache();
        content.stops.appendItem(stop);
        content.version++;
        notifyListener();
        return stop;
    }

    @Override
    public Object createContent() {
        return new StopListContent(parent, layers);
    }

    public final GradientStop addLayerAt(float offset, int index) {
        lazyRef.beforeWrite();
        // Same steps as createStop, but the node is built with a trailing true flag.
        TransparencyNode stop = new TransparencyNode(this, offset, index, true);
        StopListContent content = getCache();
        content.stops.appendItem(stop);
        content.version++;
        notifyListener();
        return stop;
    }

    /**
     * Returns the first stop whose offset equals the argument exactly (float ==), or null.
     * Example: with stops at 0.0 and 0.5, findLayer(0.5f) returns the second stop and
     * findLayer(0.49f) returns null. If the content was never created it returns null without
     * creating it.
     */
    public final TransparencyNode findLayer(float offset) {
        if (!lazyRef.isCreated()) {
            return null;
        }
        lazyRef.beforeRead();
        ResizableArray.ListEnumerator<GradientStop> enumerator = layers.typedIterator();
        try {
            while (enumerator.hasNext()) {
                TransparencyNode stop = (TransparencyNode) enumerator.next();
                if (offset == stop.getOffset()) {
                    return stop;
                }
            }
            return null;
        } finally {
            // On both the found and the not-found exit, the enumerator is disposed only when it is
            // a Callback.
            if (ObjectConverter.isOfType(enumerator, Callback.class)) {
                enumerator.dispose();
            }
        }
    }

    public GradientStop addLayerFromTemplate(float offset, Color2 template) {
        lazyRef.beforeWrite();
        // The template colour is stored as its ARGB value.
        TransparencyNode stop = new TransparencyNode(this, offset, template.toArgb());
        StopListContent content = getCache();
        content.stops.appendItem(stop);
        content.version++;
        notifyListener();
        return stop;
    }

    /**
     * Casts whatever lazyRef holds. Every caller in this class first calls beforeWrite or checks
     * isCreated, so the content exists by then.
     */
    public final StopListContent getCache() {
        return (StopListContent) lazyRef.value;
    }

    public final GradientStop addEmptyLayer() {
        lazyRef.beforeWrite();
        TransparencyNode stop = new TransparencyNode(this);
        StopListContent content = getCache();
        content.stops.appendItem(stop);
        content.version++;
        notifyListener();
        return stop;
    }

    @Override
    public final void clear() {
        // An untouched collection stays uncreated: nothing is cleared and no listener fires.
        if (!lazyRef.isCreated()) {
            return;
        }
        getCache().clear();
        notifyListener();
    }

    @Override
    public Iterator iterator() {
        return typedIterator();
    }

    @Override
    public Enumerator getEnumerator() {
        return typedIterator();
    }

    @Override
    public final ObjectIterator<GradientStop> typedIterator() {
        // iterator, getEnumerator and typedIterator all return this same layers iterator after the
        // read check.
        lazyRef.beforeRead();
        return layers.typedIterator();
    }

    @Override
    public final GradientStop getStop(int i) {
        lazyRef.beforeRead();
        return layers.getAt(i);
    }

    @Override
    public final int size() {
        lazyRef.beforeRead();
        return layers.size;
    }

    public UpdateAction listener;

    /**
     * Fires only when the combined listener exists and at least one action is registered, so
     * having no subscribers costs one check.
     */
    public final void notifyListener() {
        UpdateAction mo = listener;
        if (mo != null && !listeners.isEmpty()) {
            mo.execute();
        }
    }

    @Override
    public final Object getSyncRoot() {
        // The collection itself is the synchronisation object.
        return this;
    }

    public GradientStopCollection(ParentProvider parent) {
        super(parent);
    }


    @Override
    public void initialize() {
        // Starts the backing array empty. getStop, size, copyTo and the iterators all read layers
        // directly.
        layers = new ResizableArray<GradientStop>();
    }
}
