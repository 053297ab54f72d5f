package app.codec2;

import java.util.HashMap;

/**
 * Gives out the ids of written resources. Each kind (0 image, 1 font, 4 clip path, 5 fill,
 * 6 opacity, 7 stroke) counts on its own, and every call gives the next id of its kind:
 * kind 4 gives "r4_1", then "r4_2".
 */
public final class PrefixCache {
    public HashMap<Integer, Integer> counts = new HashMap<>();

    public final String lookup(int kind) {
        Integer last = this.counts.get(kind);
        int next = last == null ? 1 : last + 1;
        this.counts.put(kind, next);
        return StringUtils2.format("r{0}_{1}", kind, next);
    }
}
