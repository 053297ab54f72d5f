/*
 * Holds a list of fill formats and keeps a change count for them. Each format added gets
 * changeHandler as a listener, so a change inside one format drops the cached version and runs the
 * collection's listeners. Adding, clearing and refreshing the list also bump the collection's own
 * version. getVersion folds the own version and every format's version into one 32-bit sum, which
 * is cached until the next change.
 */
package app.chart2;

import app.collections.Collection2;
import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.registry.ItemRegistry;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.SystemArray;
import java.util.Iterator;

public final class FillFormatCollection implements IEnumerable, Collection2, ParentProvider {
    public final ResizableArray<ItemSlot> items = new ResizableArray();
    public long version = 1L;
    public long cachedVersion = 0L;
    /**
     * These are the listeners of this collection, and notifications are sent only while this
     * registry has entries.
     */
    public final ItemRegistry<RunnableAction> listeners;
    /**
     * This field is set while the registry is built, and running it runs each entry it iterates as
     * a RunnableAction.
     */
    public RunnableAction parent;
    public final ShapeTask changeHandler;
    /**
     * This is the owner passed to the constructor, and getParent returns it.
     */
    public AnimationBuilder parent2;

    {
        this.listeners = new ItemRegistry<RunnableAction>() {
            {
                FillFormatCollection.this.parent = new RunnableAction() {
                    @Override
                    public void run() {
                        Iterator var1 = items.iterator();

                        while (var1.hasNext()) {
                            RunnableAction listener = (RunnableAction) var1.next();
                            listener.run();
                        }

                    }
                };
            }
        };
        this.changeHandler = new ShapeTask() {
            @Override
            public String getText() {
                return "Aspose.Slides.Theme.FillFormatCollection.OnFillFormatCollectionChanged()";
            }

            @Override
            public void execute() {
                // A change inside one format only clears the cache, and its new version is picked
                // up by the next getVersion call. For this reason the collection's own version is
                // not bumped here.
                FillFormatCollection.this.cachedVersion = 0L;
                RunnableAction listeners = FillFormatCollection.this.parent;
                if (listeners != null && !FillFormatCollection.this.listeners.isEmpty()) {
                    listeners.run();
                }

            }
        };
    }

    public final void notifyChanged() {
        ++this.version;
        // Zeroing cachedVersion forces getVersion to recompute the sum on its next call.
        this.cachedVersion = 0L;
        RunnableAction listeners = this.parent;
        if (listeners != null && !this.listeners.isEmpty()) {
            listeners.run();
        }

    }

    @Override
    public final ParentProvider getParent() {
        return this.parent2;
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
    public final ObjectIterator<ItemSlot> typedIterator() {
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

    public FillFormatCollection(AnimationBuilder owner) {
        this.parent2 = owner;
    }

    /** Detaches changeHandler from every format, empties the list, then reports the change. */
    public final void clear() {
        for (ItemSlot format : this.items) {
            ((FillFormat) format).listeners.remove(this.changeHandler);
        }
        this.items.clear();
        this.notifyChanged();
    }

    /** addFormat, under the name the scheme defaults use. */
    public final ItemSlot addNew() {
        return addFormat();
    }

    public final ItemSlot addFormat() {
        FillFormat format = new FillFormat(this);
        // addIfAbsent keeps one registration per format, even if the handler is offered again.
        format.listeners.addIfAbsent(this.changeHandler);
        this.items.appendItem(format);
        this.notifyChanged();
        return format;
    }

    public final long getVersion() {
        // A zero low word marks the cache as stale. Example: version 3 with two formats at
        // versions 5 and 7 gives 15, which is kept until the next change. A sum that wraps to
        // exactly 0 modulo 2^32 is recomputed on every call.
        if ((this.cachedVersion & 4294967295L) == 0L) {
            this.cachedVersion = this.version;
            ResizableArray.ListEnumerator<ItemSlot> itemEnumerator = this.items.typedIterator();

            try {
                while (itemEnumerator.hasNext()) {
                    FillFormat collection = (FillFormat) itemEnumerator.next();
                    this.cachedVersion = (((AbstractElement) collection).getVersion() & 4294967295L) + (this.cachedVersion & 4294967295L) & 4294967295L;
                }
            } finally {
                // The iterator is disposed only when it also implements Callback.
                if (ObjectConverter.isIteratorOf(itemEnumerator, Callback.class)) {
                    itemEnumerator.dispose();
                }

            }
        }

        return this.cachedVersion;
    }

    /**
     * Stores the current summed version and detaches changeHandler from each format. It then
     * notifies listeners while the formats are still listed, and only after that empties the list.
     */
    public final void refresh() {
        this.version = this.getVersion();
        ResizableArray.ListEnumerator<ItemSlot> itemEnumerator = this.items.typedIterator();

        try {
            while (itemEnumerator.hasNext()) {
                FillFormat collection = (FillFormat) itemEnumerator.next();
                collection.listeners.removeByKey(this.changeHandler);
            }
        } finally {
            if (ObjectConverter.isIteratorOf(itemEnumerator, Callback.class)) {
                itemEnumerator.dispose();
            }

        }

        this.notifyChanged();
        this.items.clear();
    }
}
