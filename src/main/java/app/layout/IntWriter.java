/*
 * Writable wrapper that serializes its single mutable int through DataWriter.writeInt.
 */
package app.layout;

import app.codec2.DataWriter;

public final class IntWriter implements Writable {
    public int value;

    public IntWriter(int val){
        this.value = val;
    }

    public void writeTo(DataWriter w) throws Exception {
        w.writeInt(this.value);
    }
}
