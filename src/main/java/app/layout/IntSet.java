/*
 * Stores each accepted integer once as a key of a GlyphList with the dummy value 0, and reads keys
 * back by position.
 */
package app.layout;

import app.codec2.GlyphList;

// Collects boxed integers, skipping null, zero and Integer.MIN_VALUE.
public final class IntSet {
    public GlyphList<Object> values = new GlyphList<Object>();

    public final void addValue(Object value) {
        if (value == null) { return; }
        // A non-Integer argument throws ClassCastException here.
        Integer intValue = (Integer) value;
        if (intValue.intValue() == Integer.MIN_VALUE) { return; }
        if (intValue.intValue() == 0) { return; }
        if (!values.containsKey(intValue)) {
            values.put(intValue, 0);
        }
    }

    public final int valueAt(int index) {
        return values.keyAt(index);
    }

    /**
     * The int is boxed and goes through the same filters as addValue.
     */
    public final void add(int value) {
        addValue(value);
    }

    public final int get(int index) {
        return valueAt(index);
    }
}
