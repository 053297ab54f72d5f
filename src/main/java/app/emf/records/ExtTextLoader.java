package app.emf.records;

import image.dib.DibRecordReader;
import app.graphics.core.metafile.records.LongRectRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;

public class ExtTextLoader extends RecordReader {
    
    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        long startPos = stream.position();
        startPos -= 8;
        LongRectRecord destination = new LongRectRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        destination.left = reader.readUInt32();
        destination.top = reader.readUInt32() & 0xffffffffL;
        destination.right = reader.readUInt32();
        destination.bottom = reader.readUInt32();
        destination.xDest = reader.readUInt32();
        destination.yDest = reader.readUInt32();
        // right, bottom, xDest and yDest fill the same argument slots as offBmiSrc, cbBmiSrc,
        // offBitsSrc and cbBitsSrc in BitBltLoader, and top supplies its low 16 bits as the usage
        // value.
        destination.brush = (new DibRecordReader(startPos, destination.size,
                destination.right, destination.bottom, destination.xDest,
                destination.yDest, (int) (destination.top & 0xffffL)).readImage(reader));
        records[0] = destination;
        return true;
    }
}
