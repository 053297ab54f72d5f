/*
 * Collects style properties from several sources into one entry per property kind, keeping the
 * winner by source rank and then by version. merge is called once per source, and writeTo then
 * copies each kept property, its depth and, for source 2, a flag into a NamedItemCollection.
 * Because entries is a HashMap, writeTo visits kinds in no defined order.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FieldOps2;
import java.util.HashMap;

public final class StyleMap {
    /**
     * Keyed by the property kind. Each value holds the winning property, its source index, its
     * version and its depth.
     */
    public HashMap<String, CellState2> entries;

    public StyleMap() {
        this.entries = new HashMap<>();
    }

    // Ranks an entry by its source (0, 1 or 2) and its flag; a higher value wins a merge
    public static int priorityFor(int source, boolean flag) {
        if (source != 0) {
            if (source != 1) {
                if (source != 2) {
                    return 0;
                }
                return flag ? 60 : 10;
            }
            return flag ? 50 : 20;
        }
        return flag ? 40 : 30;
    }

    /**
     * A new kind is always taken. For example, an existing source 0 unflagged entry (30) is
     * replaced by a flagged property from source 2 (60).
     */
    public final void merge(StyleProperties styleProperties, int source, Version2 version) {
        for (PositionedElement positionedElement : styleProperties) {
            CellState2 entry = FieldOps2.getValue(this.entries, positionedElement.getKind());
            boolean replace = false;
            if (entry == null) {
                entry = new CellState2();
                ByteUtil.putValue(this.entries, positionedElement.getKind(), entry);
                replace = true;
            } else {
                int currentPriority = priorityFor(entry.index, entry.style.flag);
                int newPriority = priorityFor(source, positionedElement.flag);
                // On equal rank, replacement also happens when version.compareVersion(entry.pending)
                // is not negative, so an equal version overwrites.
                if (newPriority > currentPriority || (newPriority == currentPriority && version.compareVersion(entry.pending) >= 0)) {
                    replace = true;
                }
            }
            if (replace) {
                entry.style = positionedElement;
                entry.index = source;
                entry.pending = version;
                // The depth is taken from the incoming StyleProperties at the time of the win, so
                // it follows the winning source.
                entry.depth = styleProperties.getPropertyFlags(positionedElement.getKind());
            }
        }
    }

    public final void writeTo(NamedItemCollection namedItemCollection) {
        for (CellState2 entry : this.entries.values()) {
            namedItemCollection.add(entry.style);
            String kind = entry.style.getKind();
            int depth = entry.depth;
            // makeWritable is called before each setCounter, once per entry.
            namedItemCollection.makeWritable();
            namedItemCollection.table.setCounter(kind, depth);
            // Only entries that won from source 2 are marked.
            if (entry.index == 2) {
                namedItemCollection.markFlag(kind);
            }
        }
    }
}
