/*
 * Reads a bounding box of four signed 32-bit integers and stores it as the bounds of a
 * ReferenceRecord, which replaces the header in slot 0.
 */
package app.emf.records;

import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.ReferenceRecord;
import f.g.b.yf0.dib.BoundingBox;
import app.emf.RecordReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;

public class RegionLoader extends RecordReader {
    
    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        BinaryReader reader = new BinaryReader(stream);
        ReferenceRecord destination = new ReferenceRecord(records[0]);
        BoundingBox box = new BoundingBox();
        // Read order is left, top, right, bottom, sixteen bytes in all.
        box.left = reader.readInt32();
        box.top = reader.readInt32();
        box.right = reader.readInt32();
        box.bottom = reader.readInt32();
        destination.bounds = box;
        records[0] = destination;
        return true;
    }
}
