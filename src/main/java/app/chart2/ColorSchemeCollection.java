/*
 * A collection of colour schemes owned by a master theme. Listeners join through the listeners
 * registry, and the single changeListener installed while that registry is built runs each of them
 * in turn. invalidate bumps the version and notifies. changeNotifier only clears the cache and
 * notifies. computeSum lazily rebuilds a combined 32-bit stamp from the version and each scheme
 * host's stamp, and a cached value of zero marks it stale.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.collections.Collection2;
import app.collections2.IEnumerable;
import app.registry.ItemRegistry;
import app.text.Callback;
import app.text.SystemArray;

import java.util.Iterator;

public class ColorSchemeCollection implements IEnumerable, Collection2, ParentProvider {

    @Override
    public final int size() {
        return items.size;
    }

    @Override
    public final void copyTo(SystemArray array, int index) {
        items.copyToArray(array, index);
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }

    public final ItemRegistry<RefreshAction> listeners = new ItemRegistry<RefreshAction>() {
        {
            // This initializer runs while the listeners field is being built. The changeListener
            // field below has no initializer of its own, so field initialization does not
            // overwrite the value set here.
            ColorSchemeCollection.this.changeListener = new RefreshAction() {

                @Override
                public void execute() {
                    // Here items is the registry's own list of registered actions, not the scheme
                    // list.
                    for (RefreshAction item : items) {
                        item.execute();
                    }
                }
            };
        }
    };

    public RefreshAction changeListener;

    public final AbstractTask changeNotifier = new AbstractTask() {
        @Override
        public void execute() {
            // Clears the cached sum without bumping the version, so the next computeSum rebuilds
            // from the same base.
            cachedSum = 0L;
            if (changeListener != null && !listeners.isEmpty()) {
                changeListener.execute();
            }
        }

        @Override
        public String getText() {
            return "Aspose.Slides.Theme.ExtraColorSchemeCollection.OnExtraColorSchemeCollectionChanged()";
        }
    };

    public final ResizableArray<StyleProvider2> items = new ResizableArray<StyleProvider2>();

    /**
     * Starting at 1 makes the sum for an empty collection 1, which differs from the 0 that marks
     * the cache stale.
     */
    public long version = 1L;

    public long cachedSum = 0L;

    @Override
    public final ObjectIterator<StyleProvider2> objectIterator() {
        return items.objectIterator();
    }

    public final void invalidate() {
        ++version;
        cachedSum = 0L;
        // Listeners are notified only when at least one is registered.
        if (changeListener != null && !listeners.isEmpty()) {
            changeListener.execute();
        }
    }

    /**
     * Sums the own version with the change stamps of all schemes; the result is cached until reset to zero.
     */
    public final long computeSum() {
        // Zero in the low 32 bits means the cache must be rebuilt. If the sum itself wraps to
        // exactly zero, it is recomputed on the next call.
        if ((cachedSum & 4294967295L) == 0L) {
            cachedSum = version;
            ResizableArray.ListEnumerator<StyleProvider2> iter = items.objectIterator();
            try {
                while (iter.hasNext()) {
                    // Each item must be a ColorSchemeHost, or the cast throws.
                    ColorSchemeHost host = (ColorSchemeHost) iter.next();
                    long sum = cachedSum & 4294967295L;
                    // A host's stamp is built once from its scheme's version plus its theme
                    // state's version. It is kept until it is zeroed again.
                    if ((host.lastChangeTime & 4294967295L) == 0L) {
                        host.lastChangeTime = (host.colorScheme.getVersion() & 4294967295L) + (host.themeState.version & 4294967295L) & 4294967295L;
                    }

                    // The sum wraps at 2^32. For example, 0xFFFFFFFF plus a stamp of 3 gives 2.
                    cachedSum = sum + (host.lastChangeTime & 4294967295L) & 4294967295L;
                }
            } finally {
                // The iterator is disposed only when it is a Callback, and the finally block makes
                // this happen even if a cast fails.
                if (ObjectConverter.isIteratorOf(iter, Callback.class)) {
                    iter.dispose();
                }
            }
        }
        return cachedSum;
    }

    public ParentProvider parent;

    public ColorSchemeCollection(MasterTheme parent) {
        this.parent = parent;
    }

    @Override
    public final ParentProvider getParent() {
        return parent;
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
