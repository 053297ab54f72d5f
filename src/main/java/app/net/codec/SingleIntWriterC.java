/*
 * Writes an IhObjectRecord as writePair's prefix followed by ihObject, reduced to its low 32 bits
 * and written as one 4-byte int.
 */
package app.net.codec;

import app.codec.RecordWriter;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.IhObjectRecord;
import app.graphics.core.metafile.records.RecordHeader;

/** Writer for records with one 4-byte field. */
public class SingleIntWriterC extends RecordWriter {

    @Override
    public boolean write(RecordHeader r, BinaryWriter w) {
        writePair(r, w);
        IhObjectRecord record = (IhObjectRecord) r;
        w.writeInt32((int) (record.ihObject & 0xffffffffL));
        return true;
    }
}
