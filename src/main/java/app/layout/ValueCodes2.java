/*
 * Holds numbered properties in a LayeredDictionary chained through parentProvider to a Snapshot of
 * the shared defaults instance. The constructor gives each instance its own objects for ids 23,
 * 31, 12, 14 and 22, and explicit nulls for 18, 19, 27, 29, 30, 9 and 21. The static block fills
 * the shared scalar values. get and getProperty read only an instance's own values, while lookup
 * and getValue go through the dictionary's lookup. copy duplicates the bag, then replaces its
 * object-valued entries with the results of their copy methods.
 */
package app.layout;

import app.codec2.StringDictionary;

public final class ValueCodes2 implements Cloneable {
    public Flag2 properties;
    /**
     * While this initializer runs the constructor, defaults is still null. The shared instance
     * therefore gets a Snapshot with a null source, whose getPropertyBag returns null.
     */
    public static ValueCodes2 defaults = new ValueCodes2();

    static {
        // Writes straight into the defaults instance's own dictionary. The ids missing here are
        // the ones the constructor sets, which defaults also ran.
        defaults.setDefault(0, 0);
        defaults.setDefault(1, false);
        defaults.setDefault(2, false);
        defaults.setDefault(3, 0);
        defaults.setDefault(4, 0);
        defaults.setDefault(5, 0);
        defaults.setDefault(6, Double.valueOf(0.0d));
        defaults.setDefault(7, 0);
        defaults.setDefault(8, 0);
        defaults.setDefault(10, 0);
        defaults.setDefault(11, 100);
        defaults.setDefault(13, 0);
        defaults.setDefault(15, 0);
        defaults.setDefault(16, 0);
        defaults.setDefault(17, 0);
        defaults.setDefault(20, false);
        defaults.setDefault(24, 2);
        defaults.setDefault(25, 1);
        defaults.setDefault(26, true);
        defaults.setDefault(28, 1);
        defaults.setDefault(32, false);
    }

    public ValueCodes2() {
        // Each instance gets fresh objects for its mutable entries. The explicit nulls mark
        // optional entries that copy checks with getProperty.
        this.properties = new LayeredDictionary();
        ((LayeredDictionary) this.properties).parentProvider = new Snapshot(defaults);
        ((LayeredDictionary) this.properties).put(23, new ElementProperties());
        ((LayeredDictionary) this.properties).put(31, new DocumentMeta());
        ((LayeredDictionary) this.properties).put(12, DimensionValue.ofValue(1.0d));
        ((LayeredDictionary) this.properties).put(14, DimensionValue.ofValue(0.5d));
        ((LayeredDictionary) this.properties).put(22, new BorderSet());
        ((LayeredDictionary) this.properties).put(18, null);
        ((LayeredDictionary) this.properties).put(19, null);
        ((LayeredDictionary) this.properties).put(27, null);
        ((LayeredDictionary) this.properties).put(29, null);
        ((LayeredDictionary) this.properties).put(30, null);
        ((LayeredDictionary) this.properties).put(9, null);
        ((LayeredDictionary) this.properties).put(21, null);
    }

    /**
     * Puts the value into this instance's own dictionary; set does the same.
     */
    public final void setDefault(int propertyID, Object value) {
        ((LayeredDictionary) this.properties).put(propertyID, value);
    }

    /**
     * Reads the values map directly and skips the dictionary's lookup.
     */
    public final Object getProperty(int propertyID) {
        return ((LayeredDictionary) this.properties).values.get(propertyID);
    }

    public final Object getValue(int propertyID) {
        return ((LayeredDictionary) this.properties).lookup(propertyID);
    }

    public final void set(int propertyID, Object value) {
        setDefault(propertyID, value);
    }

    public final Object get(int propertyID) {
        return getProperty(propertyID);
    }

    public final Object lookup(int propertyID) {
        return getValue(propertyID);
    }

    public final void copyProperty(int propertyID, ValueCodes2 newProperties) {
        // Only a non-null own value is copied with ItemHolder.copy. Otherwise newProperties keeps
        // whatever its duplicated bag already holds for that id.
        app.codec2.StringDictionary value = (app.codec2.StringDictionary) ((LayeredDictionary) this.properties).values.get(propertyID);
        if (value != null) {
            app.codec2.StringDictionary<StyleSet2> newValue = ItemHolder.copy(value);
            ((LayeredDictionary) newProperties.properties).put(propertyID, newValue);
        }
    }

    public final ValueCodes2 copy() {
        try {
            // clone is shallow, so properties is replaced by a duplicate and the entries below are
            // overwritten with copies.
            ValueCodes2 dolly = (ValueCodes2) clone();
            dolly.properties = ((LayeredDictionary) this.properties).duplicate();
            // These entries are read through getValue and cast, so each must resolve to its
            // expected type; a null here fails at the copy call.
            dolly.setDefault(23, ((ElementProperties) getValue(23)).deepCopy());
            dolly.setDefault(31, ((DocumentMeta) getValue(31)).copy());
            dolly.setDefault(12, ((DimensionValue) getValue(12)).copy());
            dolly.setDefault(14, ((DimensionValue) getValue(14)).copy());
            dolly.setDefault(22, ((BorderSet) getValue(22)).copy());
            CopyableState sp = (CopyableState) getProperty(18);
            if (sp != null) {
                dolly.setDefault(18, sp.copy());
            }
            CopyableState lp = (CopyableState) getProperty(19);
            if (lp != null) {
                dolly.setDefault(19, lp.copy());
            }
            copyProperty(27, dolly);
            copyProperty(29, dolly);
            copyProperty(30, dolly);
            ChartAxis ch = (ChartAxis) getProperty(9);
            if (ch != null) {
                dolly.setDefault(9, ch.copy());
            }
            LanguageTag rr = (LanguageTag) getProperty(21);
            if (rr != null) {
                dolly.setDefault(21, rr.copy());
            }
            return dolly;
        } catch (CloneNotSupportedException cnse) {
            throw new IllegalStateException(cnse);
        }
    }

    /**
     * Parent link for a LayeredDictionary. getPropertyBag exposes the source's properties, or null
     * when there is no source.
     */
    public static final class Snapshot implements TreeNode, Cloneable {
        public ValueCodes2 source;

        @Override
        public final Flag2 getPropertyBag() {
            return this.source != null ? this.source.properties : null;
        }

        @Override
        public final TreeNode getParent() {
            try {
                // Each call returns a new Snapshot; when a source is present, it is a fresh
                // ValueCodes2.copy of this one's source.
                Snapshot dolly = (Snapshot) clone();
                if (this.source != null) {
                    dolly.source = this.source.copy();
                }
                return dolly;
            } catch (CloneNotSupportedException cnse) {
                throw new IllegalStateException(cnse);
            }
        }

        public Snapshot(ValueCodes2 source) {
            this.source = source;
        }
    }
}
