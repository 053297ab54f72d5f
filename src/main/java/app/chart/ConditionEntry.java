/*
 * Represents an entry of an ElementList2 with bit flags in flagBits, a position found by scanning
 * the list, and a value read from the list owner's cache field at slot order. Every flag getter
 * goes through hasFlag, which looks only at the low 16 bits. order starts at -1, so getValue
 * returns null until a slot is assigned.
 */
package app.chart;

import java.util.ArrayList;
import java.util.Iterator;

public class ConditionEntry {
    public ElementList2 list;
    public boolean pinned;
    public RowInfo shape;
    public int flagBits;
    public boolean dirty;
    public Object cachedValue;
    public boolean stale;
    public boolean removed;
    public int index;
    public String label;
    public int order;

    /**
     * Compares by identity, so an equal but distinct entry is not found. Returns -1 when the entry
     * is absent.
     */
    public int indexInList() {
        Iterator it = list.items.iterator();
        int found = -1;
        int position = -1;
        while (it.hasNext()) {
            ConditionEntry conditionEntry = (ConditionEntry) it.next();
            position++;
            if (this == conditionEntry) {
                found = position;
                break;
            }
        }
        return found;
    }

    public ConditionEntry(ElementList2 elementList2) {
        this.list = elementList2;
        this.index = 0;
        this.order = -1;
    }

    public void setFlag(boolean enabled, int mask) {
        // Clears the mask bits and sets them again only when enabled. For example, flagBits 6 with
        // setFlag(false, 2) gives 4, and setFlag(true, 1) then gives 5.
        this.flagBits = (this.flagBits & (mask ^ -1)) | (enabled ? mask : 0);
    }

    public boolean isLocked() {
        return hasFlag(2);
    }

    public boolean isGroup() {
        return hasFlag(8);
    }

    public boolean isSelected() {
        return hasFlag(16);
    }

    public boolean hasFlag(int mask) {
        return (mask & (this.flagBits & 65535)) != 0;
    }

    public CellEntry2 sheet() {
        return this.list.owner.cacheField;
    }

    /**
     * Reads slot order. The cache field's group items win when it holds a non-null entry there; otherwise
     * its shared items are used. Returns null if neither list has one.
     */
    public Object getValue() {
        if (this.order < 0) {
            return null;
        }
        ArrayList values;
        if (sheet() != null && sheet().grouping != null && sheet().grouping.items != null && this.order < sheet().grouping.items.size() && sheet().grouping.items.get(this.order) != null) {
            values = sheet().grouping.items;
        } else {
            if (sheet() == null || sheet().cells == null || this.order >= sheet().cells.size() || sheet().cells.get(this.order) == null) {
                return null;
            }
            values = sheet().cells;
        }
        return ((ValueHolder2) values.get(this.order)).value;
    }

    public boolean isVisible() {
        return hasFlag(1);
    }
}
