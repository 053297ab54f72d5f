/*
 * Reads one signed 32-bit width/height pair as the origin of an OriginRecord that replaces the
 * header in records[0]. No other bytes are consumed, and the result is always true.
 */
package app.emf.records;

import f.g.b.yf0.dib.SizeS;
import app.emf.RecordReader;
import app.graphics.core.metafile.records.OriginRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;

public class PathRecordReader extends RecordReader {
    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        OriginRecord record = new OriginRecord(records[0]);
        BinaryReader binaryReader = new BinaryReader(stream);
        SizeS origin = new SizeS();
        origin.width = binaryReader.readInt32();
        origin.height = binaryReader.readInt32();
        record.origin = origin;
        records[0] = record;
        return true;
    }
}
