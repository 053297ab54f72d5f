package app.net.codec;

import app.codec.RecordWriter;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.RecordHeader;

/**
 * Nothing follows the pair, so the record's size must cover only the pair.
 */
public class EmptyRecordWriter extends RecordWriter {

    // Writes only the record header; the record has no payload.
    @Override
    public boolean write(RecordHeader header, BinaryWriter writer) {
        writePair(header, writer);
        return true;
    }
}
