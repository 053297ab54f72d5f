/*
 * Numbered style entries are kept in a LayeredDictionary. Every sheet built after class
 * initialization gets a StateHandle parent that wraps the shared default instance. copy() clones
 * the sheet, duplicates its dictionary and deep-copies entries 2 and 3. StateHandle hands out a
 * fresh copy of its owner on each call to getParent.
 */
package app.layout;

import app.codec2.StringDictionary;

/**
 * Holds numbered entries in a LayeredDictionary whose parent provider wraps the shared default
 * sheet. Entry 2 must be a ElementProperties or null and entry 3 a StringDictionary or null, or copy() throws
 * ClassCastException.
 */
public final class StyleSheet implements Cloneable {
    public Flag2 state;
    public static StyleSheet instance;

    static {
        // While this constructor runs, instance is still null. The default sheet's own StateHandle
        // therefore has no owner, and its getPropertyBag returns null.
        instance = new StyleSheet();
        instance.setEntry(0, 0);
        instance.setEntry(1, 7);
        instance.setEntry(2, new ElementProperties());
        instance.setEntry(3, null);
    }

    public StyleSheet() {
        final LayeredDictionary state = (LayeredDictionary)(this.state = new LayeredDictionary());
        final StateHandle parentProvider = new StateHandle(StyleSheet.instance);
        state.parentProvider = (TreeNode)parentProvider;
    }

    /**
     * Reads only the sheet's own values map; getItem goes through LayeredDictionary.lookup
     * instead.
     */
    public final Object getEntry(final int n) {
        return ((LayeredDictionary)this.state).values.get(n);
    }

    public final Object getItem(final int n) {
        return ((LayeredDictionary)this.state).lookup(n);
    }

    public final void setEntry(final int n, final Object o) {
        ((LayeredDictionary)this.state).put(n, o);
    }

    public final StyleSheet copy() {
        Object o;
        try {
            o = this.clone();
        }
        catch (CloneNotSupportedException ex) {
            throw new IllegalStateException((Throwable)ex);
        }
        final StyleSheet set = (StyleSheet)o;
        // clone() alone would leave both sheets sharing one dictionary. So state is replaced
        // first, and only then are entries 2 and 3 rewritten into the new copy's dictionary.
        set.state = ((LayeredDictionary)this.state).duplicate();
        final ElementProperties entry = (ElementProperties)this.getEntry(2);
        if (entry != null) {
            set.setEntry(2, entry.deepCopy());
        }
        final StringDictionary entry2 = (StringDictionary)this.getEntry(3);
        if (entry2 != null) {
            set.setEntry(3, ItemHolder.copy(entry2));
        }
        return set;
    }

    public static final class StateHandle implements TreeNode, Cloneable {
        public StyleSheet owner;

        public StateHandle(final StyleSheet owner) {
            super();
            this.owner = owner;
        }

        @Override
        public final TreeNode getParent() {
            Object o;
            try {
                o = this.clone();
            }
            catch (CloneNotSupportedException ex) {
                throw new IllegalStateException((Throwable)ex);
            }
            final StateHandle state = (StateHandle)o;
            if (this.owner != null) {
                state.owner = this.owner.copy();
            }
            return (TreeNode)state;
        }

        @Override
        public final Flag2 getPropertyBag() {
            return (this.owner != null) ? this.owner.state : null;
        }
    }
}
