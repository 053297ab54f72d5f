package app.render.emf;

import java.util.BitSet;

/**
 * Hands out the lowest free id starting at 1 and remembers the highest id given.
 */

public class IdAllocator {
    public int maxId;

    public BitSet usedIds = new BitSet();

    /**
     * Id 0 is never returned; after 1, 2 and 3 are taken the next id is 4.
     */
    public int nextId() {
        int index;
        for (index = 1; usedIds.get(index); index++) ;
        usedIds.set(index);
        if (index > maxId) {
            maxId = index;
        }
        return index;
    }
}
