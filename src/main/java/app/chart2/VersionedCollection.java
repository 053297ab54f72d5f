package app.chart2;

import app.collections2.ResizableArray;
import app.registry.ItemRegistry;
import app.registry.ObjectConverter;
import app.text.Disposable;

/**
 * The line styles of a format scheme with a cached version sum. A change in a line clears the
 * cache and notifies the listeners; adding a line also bumps the own version.
 */
public final class VersionedCollection implements ParentProvider {
    public AnimationBuilder parent;
    public final ResizableArray<LineFormat2> items = new ResizableArray<LineFormat2>();
    public Updatable onChanged;
    public final ItemRegistry<Updatable> listeners = new ItemRegistry<Updatable>() {
        {
            onChanged = new Updatable() {
                @Override
                public void update() {
                    for (Updatable h : items) {
                        h.update();
                    }
                }
            };
        }
    };
    public final ElementHandler lineListener = new ElementHandler() {
        @Override
        public void handleElement(LineFormat2 sender) {
            baseVersion = 0L;
            notifyListeners();
        }
    };
    public long version = 1L;
    /** The cached version sum; zero in the low 32 bits means stale. */
    public long baseVersion = 0L;

    public VersionedCollection(AnimationBuilder parent) {
        this.parent = parent;
    }

    private void notifyListeners() {
        Updatable h = onChanged;
        if (h != null && !listeners.isEmpty()) {
            h.update();
        }
    }

    /** The own version plus each line's version, mod 2^32. */
    public final long computeVersion() {
        if ((baseVersion & 0xffffffffL) == 0L) {
            baseVersion = version;
            ResizableArray.ListEnumerator<LineFormat2> enumerator = items.enumerator();
            try {
                while (enumerator.hasNext()) {
                    baseVersion = (baseVersion & 0xffffffffL) + (enumerator.next().getVersion() & 0xffffffffL) & 0xffffffffL;
                }
            } finally {
                if (ObjectConverter.is(enumerator, Disposable.class)) {
                    enumerator.dispose();
                }
            }
        }
        return baseVersion;
    }

    public final void markChanged() {
        version++;
        baseVersion = 0L;
        notifyListeners();
    }

    /** Appends a new line subscribed to lineListener, then reports the change. */
    public final LineFormat2 createItem() {
        LineFormat2 line = new LineFormat2(this);
        line.listeners.addIfAbsent(lineListener);
        items.appendItem(line);
        markChanged();
        return line;
    }

    public final int size() {
        return items.size;
    }

    @Override
    public final ParentProvider getParent() {
        return parent;
    }
}
