/*
 * Reads a column and row count from a binary record, skipping two leading bytes and a trailing
 * short plus four ints. Masking with 65535 keeps both counts unsigned, in 0..65535.
 */
package app.layout;

import app.codec2.BinaryReader2;

public final class ColumnInfo {
    public int columns;

    public int rows;

    public ColumnInfo() {
    }

    public ColumnInfo(BinaryReader2 reader) throws Exception {
        reader.readByte();
        reader.readByte();
        this.columns = reader.readShort() & 65535;
        this.rows = reader.readShort() & 65535;
        reader.readShort();
        reader.readInt();
        reader.readInt();
        reader.readInt();
        reader.readInt();
    }
}
