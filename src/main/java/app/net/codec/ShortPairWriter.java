/*
 * Writes an OriginRecord2 as writePair's prefix followed by its origin pair, width then height,
 * each as a 4-byte int, so the body is 8 bytes.
 */
package app.net.codec;

import app.codec.RecordWriter;
import f.g.b.yf0.dib.SizeS;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.OriginRecord2;
import app.graphics.core.metafile.records.RecordHeader;

/** Writer for records with 2xi32 pair fields. */
public class ShortPairWriter extends RecordWriter {

    @Override
    public boolean write(RecordHeader r, BinaryWriter w) {
        writePair(r, w);
        OriginRecord2 record = (OriginRecord2) r;
        SizeS origin = record.origin;
        w.writeInt32(origin.width);
        w.writeInt32(origin.height);
        return true;
    }
}
