/*
 * Gathers attribute objects found at six offsets, groups equal values over consecutive items into
 * runs, and passes each run to a PageWriteCallback. collectMasks reads offsets 2, 8, 1, 4, 32 and
 * 16, mapping each distinct object to the OR of the offsets it was found at. enumerate reports
 * those masks for one collection, and dispatchSorted builds one attribute set per item and then
 * groups runs. Both walk the dictionary's slots directly and throw if its version changes
 * mid-walk. emitAll sorts only when given a comparator, then calls onPageWritten once per entry.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import app.codec2.ObjectIntDictionary;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class DictionaryUtils {
    public static Comparator<SortEntry> sortComparator = new SortKeyComparator2();

    public static ObjectIntDictionary<Object> collectMasks(AttributeCollection attrs, int slideIndex, PageWriteCallback callback) {
        ObjectIntDictionary<Object> weakRefs = new ObjectIntDictionary<>();
        addFlag(weakRefs, attrs, slideIndex, 2, callback);
        addFlag(weakRefs, attrs, slideIndex, 8, callback);
        addFlag(weakRefs, attrs, slideIndex, 1, callback);
        addFlag(weakRefs, attrs, slideIndex, 4, callback);
        addFlag(weakRefs, attrs, slideIndex, 32, callback);
        addFlag(weakRefs, attrs, slideIndex, 16, callback);
        return weakRefs;
    }

    public static void enumerate(AttributeCollection attrs, PageWriteCallback callback, Comparator comparator) throws Exception {
        // The value 0xd634 is passed both as the slot index and as the callback's maxOffsets.
        ObjectIntDictionary<Object> weakRefs = collectMasks(attrs, 0xd634, callback);
        ArrayList<SortEntry> result = new ArrayList<>();
        int expectedModCount = weakRefs.version;
        int index = -1;
        // Slots with a negative hash code are empty and skipped. Running past entryCount ends the
        // walk, and the collected entries are then emitted.
        while (expectedModCount == weakRefs.version) {
            boolean found;
            // advance to the next occupied slot
            do {
                found = true;
                index++;
                if (index >= weakRefs.entryCount) {
                    index = -1;
                    found = false;
                    break;
                }
            } while (weakRefs.hashCodes[index] < 0);
            if (found) {
                if (index == -1) {
                    throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
                }
                int flag = weakRefs.values[index];
                if (index == -1) {
                    throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
                }
                Object obj = weakRefs.keys.get(index);
                // Entries from this walk carry 0 as start and end and the mask as their offset.
                result.add(new SortEntry(0, 0, flag, obj));
                continue;
            }
            emitAll(result, 0xd634, callback, comparator);
            return;
        }
        throw new IllegalStateException("The dictionary has been changed, the enumeration can not proceed.");
    }

    /**
     * An object found at offsets 2 and 8 ends with the value 10; a null attribute adds nothing.
     */
    public static void addFlag(ObjectIntDictionary<Object> weakRefs, AttributeCollection attrs, int slideIndex, int offset, PageWriteCallback callback) {
        Object obj = attrs.getAttribute(callback.computeOffset(slideIndex, offset));
        if (obj == null) {
            return;
        }
        // The object's flags gather every offset it was found at.
        int k = weakRefs.indexOf(obj);
        weakRefs.insert(obj, (k < 0 ? 0 : weakRefs.values[k]) | offset, false);
    }

    /**
     * Groups runs at pageIndex over the items and emits them without sorting.
     */
    public static void dispatch(ItemList14 items, int pageIndex, int maxOffsets, PageWriteCallback callback) throws Exception {
        ArrayList<SortEntry> result = new ArrayList<>();
        groupRuns(result, items, pageIndex);
        emitAll(result, maxOffsets, callback, null);
    }

    public static void dispatchSorted(ItemList14 items, int maxOffsets, PageWriteCallback callback, Comparator<SortEntry> comparator) throws Exception {
        ArrayList<AttributeSet4> sorted = new ArrayList<>();
        int offset = 0;
        int i = 0;
        // ormask ORs every mask over all items, so the later loop groups runs for each offset from
        // 0 up to that value, 0 to 10 when only offsets 2 and 8 occur.
        int ormask = 0;
        outer:
        while (i < items.getCount()) {
            ObjectIntDictionary<Object> table = collectMasks(items.itemAt(i), maxOffsets, callback);
            AttributeSet4 sink = new ChartDefaults2();
            int expectedModCount = table.version;
            int curIn = -1;
            while (expectedModCount == table.version) {
                boolean found;
                // advance to the next occupied slot
                do {
                    found = true;
                    curIn++;
                    if (curIn >= table.entryCount) {
                        curIn = -1;
                        found = false;
                        break;
                    }
                } while (table.hashCodes[curIn] < 0);
                if (found) {
                    if (curIn == -1) {
                        throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
                    }
                    int flag = table.values[curIn];
                    if (curIn == -1) {
                        throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
                    }
                    sink.addAttribute(flag, table.keys.get(curIn));
                    if (curIn == -1) {
                        throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
                    }
                    ormask |= table.values[curIn];
                    continue;
                }
                sorted.add(sink);
                i++;
                continue outer;
            }
            throw new IllegalStateException("The dictionary has been changed, the enumeration can not proceed.");
        }

        ArrayList<SortEntry> all = new ArrayList<>();
        // The isEmpty check guards groupRuns, which reads the first item unconditionally.
        for (; offset <= ormask && !sorted.isEmpty(); offset++) {
            groupRuns(all, sorted, offset);
        }

        emitAll(all, maxOffsets, callback, comparator);
    }

    public static void emitAll(ArrayList<SortEntry> entries, final int maxOffsets, PageWriteCallback dispatchHandler, Comparator<SortEntry> comparator) throws Exception {
        // A null comparator keeps the input order.
        if (comparator != null) {
            Collections.sort(entries, comparator);
        }
        for (final SortEntry entry : entries)
        {
            dispatchHandler.onPageWritten(maxOffsets, entry.start, entry.end, entry.offset, entry.value);
        }
    }

    // collects runs of equal attribute values as (start, end, offset, value) entries
    public static <T extends AttributeSet4> void groupRuns(ArrayList<SortEntry> all, Iterable<T> remaining, int offset)
    {
        ArrayList<T> items = ByteUtil.toList(remaining);
        int startIndex = 0;
        Object object = (items.get(0)).get(offset);
        for (int end = 1; end < items.size(); end++) {
            Object object1 = (items.get(end)).get(offset);
            if (!ChartXmlWriter.equalsOrBothNull(object, object1)) {
                if (object != null) {
                    all.add(new SortEntry(startIndex, end, offset, object));
                }
                startIndex = end;
                object = object1;
            }
        }

        if (object != null) {
            all.add(new SortEntry(startIndex, items.size(), offset, object));
        }
    }
}
