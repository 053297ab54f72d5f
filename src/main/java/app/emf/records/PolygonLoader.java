package app.emf.records;

import app.graphics.core.metafile.records.HandlePairRecord;
import app.graphics.core.metafile.records.RecordHeader;
import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.PointS;
import app.emf.RecordReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;

public class PolygonLoader extends RecordReader {
    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        BinaryReader reader = new BinaryReader(stream);
        HandlePairRecord destination = new HandlePairRecord(records[0]);
        BoundingBox box = new BoundingBox();
        box.left = reader.readInt32();
        box.top = reader.readInt32();
        box.right = reader.readInt32();
        box.bottom = reader.readInt32();
        destination.handle = box;
        // The point is read with readUInt32 while the box uses readInt32, so the two parts are
        // read with different signedness.
        PointS point = new PointS();
        point.x = reader.readUInt32();
        point.y = reader.readUInt32();
        destination.brush = point;
        records[0] = destination;
        return true;
    }
}
