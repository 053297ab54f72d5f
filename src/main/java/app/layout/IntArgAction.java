/*
 * Wraps one int and writes it through DataWriter.writeInt.
 */
package app.layout;

import app.codec2.DataWriter;

/**
 * Writes a single integer value.
 */
public final class IntArgAction implements Writable {
    public int value;

    public IntArgAction(int value) {
        this.value = value;
    }

    @Override
    public final void writeTo(DataWriter writer) throws java.lang.Exception {
        writer.writeInt(value);
    }
}
