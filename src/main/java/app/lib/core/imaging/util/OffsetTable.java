package app.lib.core.imaging.util;

import java.util.TreeMap;

/**
 * Byte offsets of written objects keyed by object number, kept in number order; getAt reads the
 * offset at a position in that order (the cross-reference table's order).
 */
public class OffsetTable {
    private final TreeMap<Integer, Integer> entries = new TreeMap<Integer, Integer>();
    private Object[] ordered;
    public int count;

    /** Sets the offset of object key, replacing an earlier one. */
    public void put(int key, int offset) {
        entries.put(key, offset);
        count = entries.size();
        ordered = null;
    }

    public Object getAt(int index) {
        if (ordered == null)
            ordered = entries.values().toArray();
        return ordered[index];
    }
}
