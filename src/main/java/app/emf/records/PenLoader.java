package app.emf.records;

import app.graphics.core.metafile.records.ExtentRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import f.g.b.yf0.dib.PointS;
import app.emf.RecordReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;

public class PenLoader extends RecordReader {
    
    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        ExtentRecord2 destination = new ExtentRecord2(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        PointS point = new PointS();
        // Unlike the SizeS readers, these use readUInt32.
        point.x = reader.readUInt32();
        point.y = reader.readUInt32();
        destination.extent = point;
        records[0] = destination;
        return true;
    }
}
