/*
 * A list-backed stack of Element2 items whose top is the last list entry.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.helpers.Calculations;

public final class ObjectStack2 {

    public java.util.ArrayList<Element2> items = new java.util.ArrayList<>();

    public final int size() {
        return items.size();
    }

    public final boolean isEmpty() {
        return items.size() == 0;
    }

    /**
     * Keeps the first i items by removing the range from i to the end; an i equal to size removes
     * nothing.
     */
    public final void truncate(int i) {
        ByteUtil.removeRange(this.items, i, this.items.size() - i);
    }

    public final Element2 get(int i) {
        return this.items.get(i);
    }

    /**
     * On an empty stack the index is -1, and ArrayList throws IndexOutOfBoundsException.
     */
    public final void removeLast() {
        this.items.remove(this.items.size() - 1);
    }

    /**
     * Reads the last item through a size offset of -1 and leaves it in place.
     */
    public final Element2 peek() {
        return (Element2) Calculations.getFromSizeOffset(this.items, -1);
    }
}
