/*
 * Reads each entry of an indexed view as a FieldRecord built straight from the reader; the base
 * view is created with 12.
 */
package app.layout;

import app.codec2.BinaryReader2;

public final class FieldRecordFactory extends IndexedView<FieldRecord> {
    public FieldRecordFactory() {
        super(12);
    }

    @Override
    public final Writable readEntry(BinaryReader2 reader) throws Exception {
        return new FieldRecord(reader);
    }
}
