/*
 * Stores int-keyed values in a DisposableList and resolves a missing key first through one parent
 * dictionary, then through the property bag of a tree node. put never inserts null, so a null from
 * a lookup means every level it tried missed. hasDifference and duplicate walk the list's raw
 * slots directly, skipping slots with a negative hash code. Both throw IllegalStateException if
 * the list's version changes while they walk it. duplicate gives the copy its own value list and
 * points its tree link one node higher.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.DisposableList;

/**
 * Layered dictionary that supports inheritance from a parent.
 */
public class LayeredDictionary implements Flag2, Cloneable {

    /**
     * Own entries keyed by int; put removes a key instead of storing null under it.
     */
    public DisposableList<Object> values;
    /**
     * Its property bag is the last fallback of lookup and the default comparison target of
     * hasDifference.
     */
    public TreeNode parentProvider;
    /**
     * Read only one level deep by lookup, and only as a LayeredDictionary, since lookup and
     * hasDifference cast it.
     */
    public Flag2 parent;

    public LayeredDictionary() {
        this.values = new DisposableList<>(0);
    }

    public final int size() {
        return this.values.size();
    }

    /**
     * A null value deletes the key rather than being stored; deleting a key that is absent changes
     * nothing.
     */
    public final void put(int key, Object value) {
        if (value != null) {
            this.values.insert(key, value, false);
            return;
        }
        if (this.values.indexOfKey(key) >= 0) { this.values.remove(key); }
    }

    public final boolean containsKey(int key) {
        return this.values.indexOfKey(key) >= 0;
    }

    public final Object getOwn(int key) {
        return this.values.get(key);
    }

    /**
     * This dictionary's own values win over the parent's. Only one parent level is read
     * directly, and parent must be a LayeredDictionary. A full lookup through the tree's property
     * bag runs only when both miss.
     */
    public final Object lookup(int key) {
        Flag2 parent = this.parent;
        Object obj = this.values.get(key);
        // Only the parent's own values are read, not its parent or provider; e.g. key 7 missing
        // here but held by parent returns the parent's value.
        if (obj == null && parent != null) obj = ((LayeredDictionary) parent).values.get(key);
        // Runs only when both this and parent miss; the bag's lookup is recursive, so it reaches
        // that bag's own parent and provider too, while a null bag leaves the null result.
        if (obj == null && this.parentProvider != null) {
            Flag2 treeVal = this.parentProvider.getPropertyBag();
            if (treeVal != null) return ((LayeredDictionary) treeVal).lookup(key);
        }
        return obj;
    }

    /**
     * Returns true if any own key not in {@code excluded} resolves to a value
     * that differs from the one {@code other} resolves for it.
     */
    public final boolean hasDifference(int[] excluded, Flag2 other) {
        // Nothing to compare when this and its parent hold no entries; e.g. a fresh dictionary
        // with no parent returns false.
        if (this.values.size() == 0 && (this.parent == null || ((LayeredDictionary) this.parent).size() == 0))
            return false;

        // With no other and no bag to fall back on, any dictionary that has entries counts as
        // different.
        if (other == null && (this.parentProvider == null || this.parentProvider.getPropertyBag() == null))
            return true;

        if (other == null) other = this.parentProvider.getPropertyBag();

        DisposableList<Object> entries = this.values;
        if (entries == null) throw new NullPointerException();
        int version = entries.version;
        int index = -1;
        // Slot walk: index moves to the next slot below count with a non-negative hash code, and
        // running past count ends the walk with false.
        while (version == entries.version) {
            boolean found;
            while (true) {
                index++;
                if (index >= entries.count) {
                    index = -1;
                    found = false;
                    break;
                }
                if (entries.hashCodes[index] >= 0) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
            if (index == -1) {
                throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
            }
            int key = entries.keys[index];
            boolean isExcluded = false;
            if (excluded != null) {
                for (int excludedKey : excluded) {
                    if (excludedKey == key) {
                        isExcluded = true;
                        break;
                    }
                }
            }
            if (!isExcluded) {
                if (index == -1) {
                    throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
                }
                // A key that resolves to null here is skipped; otherwise it differs when other
                // resolves it to an unequal value or to null, e.g. own 3 against other's null
                // returns true.
                Object obj = this.lookup(entries.keys[index]);
                if (obj != null) {
                    if (index == -1) {
                        throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
                    }
                    int currentKey = entries.keys[index];
                    if (!obj.equals(((LayeredDictionary) other).lookup(currentKey))) {
                        return true;
                    }
                }
            }
        }
        // Reached only when entries.version changed between slot visits.
        throw new IllegalStateException("The dictionary has been changed, the enumeration can not proceed.");
    }

    public final Flag2 duplicate() {
        Object cloned;
        try {
            // Object.clone makes a shallow copy, so parent stays shared with the original while
            // values and parentProvider are replaced below.
            cloned = this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        LayeredDictionary copy = (LayeredDictionary) cloned;
        DisposableList<Object> devObj = this.values;
        int capacity = devObj != null ? devObj.size() : 0;
        DisposableList<Object> newVals = new DisposableList<>(capacity);
        ChartXmlWriter.requireNonNull(devObj, "dictionary");
        int version = devObj.version;
        int index = -1;
        // Same slot walk as hasDifference; each occupied slot's key and value go into newVals, and
        // the first step past count completes the copy.
        while (version == devObj.version) {
            boolean found;
            while (true) {
                index++;
                if (index >= devObj.count) {
                    index = -1;
                    found = false;
                    break;
                }
                if (devObj.hashCodes[index] >= 0) {
                    found = true;
                    break;
                }
            }
            if (found) {
                if (index == -1) {
                    throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
                }
                int key = devObj.keys[index];
                if (index == -1) {
                    throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
                }
                newVals.insert(key, devObj.values.get(index), true);
                continue;
            }
            copy.values = newVals;
            TreeNode pp = this.parentProvider;
            if (pp != null) {
                // The copy's provider is the parent of the original's provider, not the provider
                // itself; with no provider the clone keeps null.
                copy.parentProvider = pp.getParent();
            }
            return copy;
        }
        throw new IllegalStateException("The dictionary has been changed, the enumeration can not proceed.");
    }
}
