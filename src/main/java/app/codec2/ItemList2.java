/*
 * Growable array list of FloatRect values: items is the backing array and count the number of
 * slots in use, with EMPTY shared by empty lists. ensureCapacity grows storage for add and
 * insertAll, and equals compares elements by FloatRect.sameBounds.
 */
package app.codec2;

public class ItemList2 {
    public static FloatRect[] EMPTY = new FloatRect[0];
    public FloatRect[] items;
    public int count;

    public ItemList2() {
        items = EMPTY;
    }

    /**
     * Grows to double the current length, or to 4 when empty, or to i if that is larger: length 4
     * needing 5 becomes 8, and length 0 needing 10 becomes 10. Live elements are copied into the
     * new array.
     */
    public final void ensureCapacity(int i) {
        if (items.length >= i) {
            return;
        }
        int newCapacity = ((items.length == 0) ? 4 : items.length * 2);
        if (newCapacity < i) {
            newCapacity = i;
        }
        if (newCapacity == items.length) {
            return;
        }
        ChartXmlWriter.checkNonNegative(newCapacity, "value");
        if (newCapacity < count) {
            throw new IllegalArgumentException("The specified capacity is less than the current size.\r\nParameter name: value");
        }
        if (newCapacity > 0) {
            FloatRect[] copy = new FloatRect[newCapacity];
            if (count > 0) {
                RuntimeHelpers.copyArray(items, 0, copy, 0, count);
            }
            items = copy;
        } else {
            items = EMPTY;
        }
    }

    public final FloatRect get(int i) {
        // Only indexes below count are valid, even when the array has spare slots.
        RuntimeHelpers.checkRange(i, 0, count - 1, "index");
        return items[i];
    }

    /**
     * Inserts every element of list at position i, which may equal count to append.
     */
    public final void insertAll(int i, ItemList2 list) {
        ChartXmlWriter.checkNotNull(list, "list");
        FloatRect[] otherItems = list.items;
        int otherCount = list.count;
        RuntimeHelpers.checkRange(i, 0, count, "index");
        if (otherCount == 0) {
            return;
        }
        ensureCapacity(count + otherCount);
        // Shifts this list's tail right to open a gap of otherCount slots.
        if (i < count) {
            RuntimeHelpers.copyArray(items, i, items, i + otherCount, count - i);
        }
        // A list inserted into itself with spare capacity has just moved its own tail, so the gap
        // is filled from the unmoved head and then the moved tail: [x,y] at 1 goes to [x,y,_,y],
        // [x,x,_,y], then [x,x,y,y]. If ensureCapacity reallocated, otherItems still holds the old
        // array and the plain copy applies.
        if (items == otherItems) {
            RuntimeHelpers.copyArray(items, 0, items, i, i);
            RuntimeHelpers.copyArray(items, i + otherCount, items, i * 2, count - i);
        } else {
            RuntimeHelpers.copyArray(otherItems, 0, items, i, otherCount);
        }
        count += otherCount;
    }

    public final void add(FloatRect f) {
        ensureCapacity(count + 1);
        items[count++] = f;
    }

    /**
     * Equal only to an instance of exactly ItemList2, not a subclass, with the same count and each
     * pair of elements matching by FloatRect.sameBounds.
     */
    @Override
    public boolean equals(Object obj) {
        if (RuntimeHelpers.isSameRef((Object) null, obj)) {
            return false;
        }
        if (RuntimeHelpers.isSameRef(this, obj)) {
            return true;
        }
        if (obj.getClass() != ItemList2.class) {
            return false;
        }
        ItemList2 other = (ItemList2) obj;
        if (RuntimeHelpers.isSameRef((Object) null, other)) {
            return false;
        }
        if (RuntimeHelpers.isSameRef(this, other)) {
            return true;
        }
        if (count != other.count) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            if (!FloatRect.sameBounds(get(i), other.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Only the count is hashed, since equal lists always have the same count.
        return count;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i != 0) {
                sb.append(" ");
            }
            // Null slots add nothing but still get the separator before them, so they show up as
            // extra spaces.
            FloatRect f = items[i];
            if (f == null) {
                continue;
            } else {
                sb.append(f);
            }
        }
        return sb.toString();
    }

    /**
     * Copies the array into a new backing array of exactly its length, so later changes to array
     * do not affect the list.
     */
    public ItemList2(FloatRect[] array) {
        ChartXmlWriter.checkNotNull(array, "array");
        items = new FloatRect[(count = array.length)];
        System.arraycopy(array, 0, items, 0, array.length);
    }
}
