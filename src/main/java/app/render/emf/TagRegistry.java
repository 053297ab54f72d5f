package app.render.emf;

import java.util.HashMap;

/**
 * The record types a writer accepts: the ids 1 to tagCount.
 */
public class TagRegistry {
    public final HashMap<Integer, Integer> tags = new HashMap<Integer, Integer>();

    public TagRegistry(int tagCount) {
        for (int id = 1; id <= tagCount; id++) {
            tags.put(id, id);
        }
    }
}
