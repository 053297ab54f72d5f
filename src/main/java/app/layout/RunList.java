/*
 * Keeps numeric items keyed by their start position, with a modification counter and a count that
 * can be fixed apart from the list size. snapshotCurrent keeps the current list as backup and
 * builds a new list holding the present items at the same positions. After a snapshot,
 * getActiveList returns the backup, while getItem and iteration use the new list. duplicate makes
 * a copy that owns duplicated items, backup and extensions.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.DisposableList;
import java.util.ArrayList;
import java.util.Iterator;

public final class RunList extends ItemHolder implements Cloneable, Iterable<NumericValue> {
    public DisposableList<NumericValue> backup;
    /**
     * -1 means getCount follows the list size; snapshotCurrent fixes the count.
     */
    public int cachedCount;
    public DisposableList<NumericValue> children;
    /**
     * Incremented by addItem and snapshotCurrent.
     */
    public int modCount;
    public boolean locked;
    public int size;
    /**
     * The cachedCount from before the latest snapshot, or -1 if there has been none.
     */
    public int prevCount;
    /**
     * One past the last non-null index seen by the latest snapshot.
     */
    public int version;
    public ArrayList<SheetReference> extensions;
    /**
     * capacity and size both start at the constructor's capacity.
     */
    public int capacity;
    public String normalizedName;
    public String name;
    public boolean visible;

    public RunList(int capacity, boolean locked) {
        this.prevCount = -1;
        this.cachedCount = -1;
        this.modCount = 0;
        this.capacity = capacity;
        this.size = capacity;
        this.locked = locked;
        this.children = new DisposableList<>(0);
    }

    public static long divideRounded(long value, long divisor) {
        // Adds half the divisor plus one before integer division, so 10 and 4 give 13 / 4 = 3. A
        // zero divisor throws ArithmeticException.
        return (value + (divisor / 2) + 1) / divisor;
    }

    public final void setName(String name) {
        this.name = name;
        this.normalizedName = LanguageTag.normalizeName(name);
    }

    public final NumericValue getItem(int i) {
        return this.children.get(i);
    }

    public final void addItem(NumericValue item) {
        // A null item is ignored and is not counted as a change.
        if (item == null) {
            return;
        }
        this.children.put(item.start, item, false);
        markModified();
        ArrayNode arrayNode = null;
        if (ArrayNode.class.isInstance(item)) {
            arrayNode = (ArrayNode) item;
        }
        if (arrayNode != null) {
            // An ArrayNode item gets a back reference to this list.
            arrayNode.parentList = this;
        }
    }

    public final ArrayList<SheetReference> getExtensions() {
        if (this.extensions == null) {
            this.extensions = new ArrayList<>();
        }
        return this.extensions;
    }

    public final DisposableList<NumericValue> getActiveList() {
        if (this.backup != null) {
            return this.backup;
        }
        return this.children;
    }

    public final void markModified() {
        this.modCount++;
    }

    // Copies the present items into a new list and keeps the current list as the backup.
    public final void snapshotCurrent() {
        DisposableList<NumericValue> snapshot = new DisposableList<>(0);
        int lastIndex = 0;
        int count = 0;
        // For example, with getCount() of 3 and items at 0 and 2, snapshot holds 0 and 2, version
        // becomes 3 and cachedCount becomes 3. With no items, version becomes 1.
        for (int index = 0; index < getCount(); index++) {
            if (this.children.get(index) != null) {
                snapshot.put(count, this.children.get(index), false);
                lastIndex = count;
            }
            count++;
        }
        this.prevCount = this.cachedCount;
        lastIndex++;
        this.version = lastIndex;
        this.cachedCount = count;
        this.backup = this.children;
        this.children = snapshot;
        markModified();
    }

    public final RunList duplicate() {
        try {
            // Object.clone copies the fields shallowly, so the children list is then replaced with
            // a fresh one for the copy.
            RunList copy = (RunList) clone();
            copy.children = new DisposableList<>(0);
            copy.prevCount = this.prevCount;
            copy.version = this.version;
            copy.cachedCount = this.cachedCount;
            if (this.backup != null) {
                copy.backup = new DisposableList<>(0);
                Iterator it = this.backup.asIterable().iterator();
                while (it.hasNext()) {
                    NumericValue item = (NumericValue) it.next();
                    // Backup items are duplicated and keyed by their start.
                    copy.backup.put(item.start, item.duplicate(), false);
                }
            }
            if (this.extensions != null) {
                copy.extensions = new ArrayList<>();
                Iterator<SheetReference> extensionIterator = this.extensions.iterator();
                while (extensionIterator.hasNext()) {
                    ByteUtil.addToList(copy.extensions, extensionIterator.next().copy());
                }
            }
            Iterator childIterator = this.children.asIterable().iterator();
            while (childIterator.hasNext()) {
                NumericValue childCopy = ((NumericValue) childIterator.next()).duplicate();
                // Duplicated NumericCell children share the copy's extensions list, which stays
                // null when the original had none.
                if (NumericCell.class.isInstance(childCopy)) {
                    ((NumericCell) childCopy).values = copy.extensions;
                }
                // addItem also points ArrayNode copies at the new list and increments the copy's
                // modCount.
                copy.addItem(childCopy);
            }
            copy.items = this.getItems();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public final int getCount() {
        // Once a snapshot has set cachedCount, the count no longer follows the list size.
        if (this.cachedCount >= 0) {
            return this.cachedCount;
        }
        return this.children.size();
    }

    @Override // java.lang.Iterable
    public final Iterator<NumericValue> iterator() {
        // Iterates the current list, not the backup.
        return this.children.asIterable().iterator();
    }
}
