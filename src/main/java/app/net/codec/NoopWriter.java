/*
 * Emits only writePair's output for the record and adds no body bytes, the same effect as
 * EmptyBodyWriter.
 */
package app.net.codec;

import app.codec.RecordWriter;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.RecordHeader;

/** Zero-size record writer. */
public class NoopWriter extends RecordWriter {
    @Override
    public boolean write(RecordHeader r, BinaryWriter w) {
        writePair(r, w);
        return true;
    }
}
