package app.codec2;

/**
 * A list of fixed-size items stored flat in one LongArray: item i occupies the stride words
 * starting at i * stride.
 */
public abstract class LongSlotBase {
    public LongArray storage;
    public int stride;

    public LongSlotBase(int stride) {
        this(stride, 4);
    }

    public LongSlotBase(int stride, int capacity) {
        this.stride = stride;
        this.storage = new LongArray(Math.max(capacity, 1) * stride);
    }

    /** Appends one word; an item is complete after stride words. */
    public final void add(long word) {
        this.storage.add(word);
    }

    /** The number of complete items. */
    public final int count() {
        return this.storage.size / this.stride;
    }

    public final int size() {
        return count();
    }
}
