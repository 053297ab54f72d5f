package app.codec2;

import java.util.HashMap;

/**
 * Horizontal kerning pairs of the 'kern' table, keyed by (left glyph << 16) | right glyph.
 */
public final class KerningTable {
    public HashMap<Integer, Short> pairs;

    public KerningTable() {
        this(new HashMap<Integer, Short>());
    }

    public KerningTable(HashMap<Integer, Short> pairs) {
        this.pairs = pairs;
    }
}
