/*
 * Holds an element list with offset, limit, depth and closed values; the first constructor seeds
 * the list with one bounding box.
 */
package app.layout;

import app.codec2.ElementList;
import app.codec2.Rect2;

public final class SequenceHolder {
    public ElementList items;
    public boolean closed;
    public int depth;
    public int offset;
    public int limit;

    public SequenceHolder(Rect2 boundingBox, int itemIndex) {
        ElementList initial = new ElementList((byte) 0);
        items = initial;
        // Capacity grows first so the write at the old size stays in bounds; the box goes in at
        // that index and size rises by one.
        initial.ensureCapacity(initial.size + 1);
        initial.elements[initial.size++] = boundingBox;

        offset = itemIndex;
        limit = 0x3FFFFFFF;
    }

    public SequenceHolder(ElementList items, int offset, int limit, boolean closed, int depth) {
        this.items = items;
        this.offset = offset;
        this.limit = limit;
        this.closed = closed;
        this.depth = depth;
    }
}
