package app.emf.records;

import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.ScaleRecord;
import app.emf.RecordReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;

public class FontLoader extends RecordReader {
    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        ScaleRecord destination = new ScaleRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        // The pairs are interleaved, so both x values come before both y values.
        destination.xNum = reader.readInt32();
        destination.xDenom = reader.readInt32();
        destination.yNum = reader.readInt32();
        destination.yDenom = reader.readInt32();
        records[0] = destination;
        return true;
    }
}
