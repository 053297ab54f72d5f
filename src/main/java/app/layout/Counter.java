/*
 * Counts how often each object is passed to count, keeping the totals in an integer-valued map
 * keyed by the object.
 */
package app.layout;

import app.codec2.IntValueMap;

public final class Counter {
    public IntValueMap<java.lang.Object> counts;

    public Counter() {
        this.counts = new IntValueMap<java.lang.Object>();
    }

    /**
     * The first sighting stores 1 with the true flag, and later ones store the old total plus one
     * with false, so three calls leave 3.
     */
    public final void count(java.lang.Object obj) {
        int curCount = counts.get(obj);
        if(!IntValueMap.isMissing(curCount)) {
            this.counts.put(obj, curCount + 1, false);
        } else {
            this.counts.put(obj, 1, true);
        }
    }
}
