package f.g.a.mc.draw;

import app.util.sortedmap.SortedArrayMap;

/**
 * Sets the sorted map's comparator from the constructor's caseSensitive flag, choosing one of two
 * comparators.
 */
public class SortedCollection extends SortedArrayMap {
    public SortedCollection(boolean caseSensitive) {
        super();
        this.comparator = caseSensitive ? StringOrderComparator.INSTANCE : CaseInsensitiveComparator.INSTANCE;
    }
}
