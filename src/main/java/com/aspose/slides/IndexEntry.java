/*
 * Pairs a fixed integer key with a settable integer value, which stays zero when only the key is
 * given.
 */
package com.aspose.slides;

class IndexEntry {
    public IndexEntry(int n) {
        key = n;
    }

    public IndexEntry(int k, int v) {
        key = k;
        value = v;
    }

    private final int key;

    private int value;

    public final void setValue(int value) {
        this.value = value;
    }

    public final int getKey() {
        return key;
    }
}
