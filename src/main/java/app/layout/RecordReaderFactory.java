/*
 * An indexed view of WordFrameHeader records, each one read from the binary reader by constructing
 * a header.
 */
package app.layout;

import app.codec2.BinaryReader2;

public final class RecordReaderFactory extends IndexedView<WordFrameHeader> {
    public RecordReaderFactory() {
        super(26);
    }

    @Override
    public final Writable readEntry(BinaryReader2 reader) throws Exception {
        return new WordFrameHeader(reader);
    }
}
