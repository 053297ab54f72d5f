package app.emf.records;

import app.graphics.core.metafile.records.OriginRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import f.g.b.yf0.dib.SizeS;
import app.emf.RecordReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;

public class PointFLoader extends RecordReader {
    
    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        OriginRecord2 destination = new OriginRecord2(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        // Exactly eight bytes are consumed, and no further fields are parsed for this record.
        SizeS size = new SizeS();
        size.width = reader.readInt32();
        size.height = reader.readInt32();
        destination.origin = size;
        records[0] = destination;
        return true;
    }
}
