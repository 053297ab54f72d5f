package app.emf.records;

import app.graphics.core.metafile.records.FloatPairRecord;
import app.graphics.core.metafile.records.RecordHeader;
import f.g.b.yf0.dib.SizeS;
import app.emf.RecordReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;

public class AreaLoader extends RecordReader {
    
    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        BinaryReader reader = new BinaryReader(stream);
        FloatPairRecord destination = new FloatPairRecord(records[0]);
        SizeS size = new SizeS();
        size.width = reader.readInt32();
        size.height = reader.readInt32();
        destination.point = size;
        destination.count = reader.readUInt32();
        // Masking with 0xffffffffL keeps only the low 32 bits, so a result of -1 would be stored
        // as 4294967295.
        destination.width = reader.readUInt32() & 0xffffffffL;
        destination.height = reader.readUInt32() & 0xffffffffL;
        records[0] = destination;
        return true;
    }
}
