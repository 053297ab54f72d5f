/*
 * Decodes one record body into an ArrayRecord: a bounding box of four 32-bit ints, a 32-bit value,
 * then a pair array sized by that value, all of which replaces the header in records[0].
 */
package app.emf.records;

import app.graphics.core.metafile.records.ArrayRecord;
import app.graphics.core.metafile.records.RecordHeader;
import f.g.b.yf0.dib.BoundingBox;
import app.emf.RecordReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.office.util.CodecUtils;

public class ArcLoader extends RecordReader {
    
    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        BinaryReader reader = new BinaryReader(stream);
        ArrayRecord destination = new ArrayRecord(records[0]);
        BoundingBox box = new BoundingBox();
        box.left = reader.readInt32();
        box.top = reader.readInt32();
        box.right = reader.readInt32();
        box.bottom = reader.readInt32();
        destination.box = box;
        destination.flags = reader.readUInt32();
        // The value just read into flags doubles as the element count for readPairArray, so it has
        // to be read before the array.
        destination.points = CodecUtils.readPairArray(destination.flags, reader);
        records[0] = destination;
        return true;
    }
}
