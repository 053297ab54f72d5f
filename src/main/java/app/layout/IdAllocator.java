/*
 * Hands out integer IDs that are unique within one allocator, swapping a taken ID for random ones
 * until a free one is found.
 */
package app.layout;

import app.codec2.IdentitySet;
import app.codec2.ThreadRng;

public final class IdAllocator {
    public IdentitySet<Integer> usedIds = new IdentitySet<>();

    public static int randomId() {
        Object o = ThreadRng.getLog();
        return Math.abs(o.hashCode());
    }

    public final int allocateUniqueId(int id) {
        Integer i = id;
        boolean success = this.usedIds.add(i);

        // On a clash it recurses with a fresh random ID, so the value returned is always the one
        // that add accepted.
        return !success ? allocateUniqueId(randomId()) : id;

    }
}
