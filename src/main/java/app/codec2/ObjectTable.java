/*
 * Wraps a map from integer keys to small Object slot arrays, reads and writes int values in those
 * slots, and serializes the whole table through CharStringCodec. The getters read fixed key and
 * slot pairs and return 0 when a key is absent.
 */
package app.codec2;

import app.chart2.ByteUtil;
import java.util.HashMap;

public final class ObjectTable
{
    /**
     * Stored by reference, so changes made here show in the caller's map and the reverse.
     */
    public HashMap<Integer, Object[]> entries;
    
    public ObjectTable(final HashMap<Integer, Object[]> entries) {
        this.entries = entries;
    }
    
    public final void setInt(final int key, final int value) {
        this.putValue(key, value, 0, 1);
    }
    
    public final int getOne() {
        return this.getIntOr(1237, 0, 0);
    }
    
    public final int getZero() {
        return this.getIntOr(1236, 0, 0);
    }
    
    public final int getRows() {
        return this.getIntOr(19, 0, 0);
    }
    
    public final int getCols() {
        return this.getIntOr(18, 0, 0);
    }
    
    public final int getHeight() {
        // Reads the second slot of key 18; getCols reads the first slot of the same key.
        return this.getIntOr(18, 1, 0);
    }
    
    public final int getDepth() {
        return this.getIntOr(17, 0, 0);
    }
    
    public final byte[] toBytes() throws Exception {
        final ByteBuffer2 buffer = new ByteBuffer2(0);
        try {
            CharStringCodec.encode(new CharStringWriter(buffer), this);
            return buffer.toByteArray();
        }
        finally {
            // The buffer is released even when encoding throws.
            buffer.release();
        }
    }
    
    public final int getIntOr(final int key, final int index, final int defaultValue) {
        final Object[] entry = FieldOps2.getEntry(this.entries, key);
        if (entry == null) {
            return defaultValue;
        }
        // Unboxes the slot. A null slot throws NullPointerException, and a non-Integer value
        // throws ClassCastException.
        return (Integer)entry[index];
    }
    
    public final void putValue(final int key, final int value, final int index, final int size) {
        // The slot array is sized only when the key is first added. A later call with a larger
        // size keeps the old array, so an index beyond it throws.
        if (!this.entries.containsKey(key)) {
            this.entries.put(key, new Object[size]);
        }
        this.entries.get(key)[index] = value;
    }
    
    public final void removeKey(final int key) {
        ByteUtil.removeKey(this.entries, key);
    }
}
