package app.emf.records;

import app.graphics.core.metafile.records.ArrayHandleRecord;
import app.graphics.core.metafile.records.RecordHeader;
import f.g.b.yf0.dib.BoundingBox;
import app.emf.RecordReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.office.util.CodecUtils;

public class PathObjectLoader extends RecordReader {
    
    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        BinaryReader reader = new BinaryReader(stream);
        ArrayHandleRecord destination = new ArrayHandleRecord(records[0]);
        BoundingBox box = new BoundingBox();
        box.left = reader.readInt32();
        box.top = reader.readInt32();
        box.right = reader.readInt32();
        box.bottom = reader.readInt32();
        destination.bounds = box;
        destination.count = reader.readUInt32();
        // count has to be read before the array because it is the size given to readPointArray.
        destination.points = CodecUtils.readPointArray(destination.count, reader);
        records[0] = destination;
        return true;
    }
}
