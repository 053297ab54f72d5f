/*
 * Tab stops sorted by position (weight) in a SortedDictionary. Each added tab is bound to this
 * collection as subscriber, and clear unbinds them. Every change bumps version and invalidates the
 * owner's lazy value when the owner is an AbstractElement. equals compares tabs pairwise in
 * position order.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.ObjectIterator;
import app.collections2.SortedDictionary;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.SystemArray;
import com.aspose.slides.PptxEditException;
import java.util.Iterator;

public final class TabStopCollection implements Transformer, ParentProvider {
    public SortedDictionary<Double, Weighted> tabs;
    public ParentProvider owner;
    /**
     * Increases on every add and clear.
     */
    public long version;

    public final void bumpVersion() {
        this.version++;
        if (ObjectConverter.isInstanceOfType(this.owner, AbstractElement.class)) {
            ((AbstractElement) this.owner).lazyRef.invalidate();
        }
    }

    /**
     * Copies weight and rank of each source tab into fresh tabs in position order, leaving the
     * source's tabs bound to the source.
     */
    public final void copyFrom(TabStopCollection tabStopCollection) {
        clear();
        int i = 0;
        int i2 = tabStopCollection.tabs.count;
        while (i < i2) {
            Weighted tabStopCollection1 = tabStopCollection.tabs.getValues().getAt(i);
            addTab(new LazyValueProperty(tabStopCollection1.getWeight(), tabStopCollection1.getRank()));
            i++;
        }
    }

    /**
     * Unbinds each tab so it can be added elsewhere. The iterator is closed on both the normal and
     * the throwing path.
     */
    public final void clear() {
        ObjectIterator<Weighted> objectIterator = this.tabs.getValues().objectIterator();
        try {
            while (objectIterator.hasNext()) {
                ((LazyValueProperty) objectIterator.next()).setSubscriber(null);
            }
        } catch (Throwable e) {
            if (objectIterator instanceof Callback)
                ((Callback) objectIterator).close();
            throw e;
        }
        if (objectIterator instanceof Callback)
            ((Callback) objectIterator).close();
        this.tabs.clear();
        bumpVersion();
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }

    @Override
    public Enumerator enumerator() {
        return objectIterator();
    }

    @Override
    public final void copyTo(SystemArray systemArray, int i) {
        // Values are copied to a temporary array first, then into systemArray starting at i.
        Weighted[] values = new Weighted[this.tabs.getValues().size()];
        this.tabs.getValues().copyTo(values, 0);
        SystemArray.copyRange(SystemArray.wrap(values), 0, systemArray, i, values.length);
    }

    @Override
    public final ParentProvider getParent() {
        return this.owner;
    }

    @Override
    public Iterator iterator() {
        return objectIterator();
    }

    @Override
    public final int size() {
        return this.tabs.count;
    }

    @Override
    public final Weighted getAt(int i) {
        return this.tabs.getValues().getAt(i);
    }

    public final int addTab(Weighted weighted) {
        // A tab already bound to a parent is refused.
        if (((ParentProvider) weighted).getParent() != null) {
            throw new PptxEditException("Can't add already used tab");
        }
        ((LazyValueProperty) weighted).setSubscriber(this);
        // For a position already present, the old tab is replaced only if its rank is 0. Example:
        // tab at 10 with rank 1; adding 10 with rank 2 keeps the old tab and returns its index 0.
        if (!this.tabs.containsKey(weighted.getWeight()) || ((LazyValueProperty) this.tabs.get(weighted.getWeight())).getRank() == 0) {
            this.tabs.set(weighted.getWeight(), weighted);
        }
        bumpVersion();
        return this.tabs.indexOf(weighted.getWeight());
    }

    @Override
    public final Weighted scaleValue(double d, int i) {
        final LazyValueProperty wm = new LazyValueProperty(d, i);
        addTab(wm);
        return wm;
    }

    @Override
    public final ObjectIterator<Weighted> objectIterator() {
        return this.tabs.getValues().objectIterator();
    }

    @Override
    public boolean equals(Object obj) {
        TabStopCollection tabStopCollection = ObjectConverter.castOrNull(obj, TabStopCollection.class);
        if (tabStopCollection == null) {
            // Anything other than a TabStopCollection falls back to Object identity.
            return super.equals(obj);
        }
        int i = this.tabs.count;
        if (i != tabStopCollection.tabs.count) {
            return false;
        }
        // Same count, then the same weight and rank at each sorted index.
        for (int i2 = 0; i2 < i; i2++) {
            Weighted weighted = this.tabs.getValues().getAt(i2);
            Weighted weighted2 = tabStopCollection.tabs.getValues().getAt(i2);
            if (weighted.getWeight() != weighted2.getWeight() || weighted.getRank() != weighted2.getRank()) {
                return false;
            }
        }
        return true;
    }

    public TabStopCollection(ParentProvider parentProvider) {
        this.owner = parentProvider;
        this.tabs = new SortedDictionary<>();
    }
}
