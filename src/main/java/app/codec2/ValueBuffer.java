package app.codec2;

/**
 * Character buffer the values of AttributeTable entries are appended to, one after the other; an
 * entry's valueOffset is the size the buffer had when its value started.
 */
public final class ValueBuffer {
    public char[] chars;
    public int size;

    public ValueBuffer(int capacity) {
        this.chars = new char[capacity];
    }
}
