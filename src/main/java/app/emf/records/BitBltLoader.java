package app.emf.records;

import image.dib.DibRecordReader;
import app.logging.DebugLog;
import app.graphics.core.metafile.records.BitBltRecord3;
import app.graphics.core.metafile.records.RecordHeader;
import f.g.b.yf0.dib.BoundingBox;
import font.charset.CharsetIndexTable;
import app.emf.RecordReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;

public class BitBltLoader extends RecordReader {
    
    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        // startPos sits 8 bytes before the current position and is passed to DibRecordReader as
        // the base, together with the offset and size fields read below.
        long startPos = stream.position();
        startPos -= 8;
        BinaryReader reader = new BinaryReader(stream);
        BitBltRecord3 destination = new BitBltRecord3(records[0]);
        BoundingBox box = new BoundingBox();
        box.left = reader.readInt32();
        box.top = reader.readInt32();
        box.right = reader.readInt32();
        box.bottom = reader.readInt32();
        destination.bounds = box;
        destination.xDest = reader.readInt32();
        destination.yDest = reader.readInt32();
        destination.xSrc = reader.readInt32();
        destination.ySrc = reader.readInt32();
        destination.cxSrc = reader.readInt32();
        destination.cySrc = reader.readInt32();
        destination.offBmiSrc = reader.readUInt32();
        destination.cbBmiSrc = reader.readUInt32();
        destination.offBitsSrc = reader.readUInt32();
        destination.cbBitsSrc = reader.readUInt32();
        destination.usageSrc = reader.readUInt32() & 0xffffffffL;
        long value = reader.readUInt32();
        // result is a one-element array that tryGetIndex writes its output into; rasterOp takes
        // result[0] only when the call returns true.
        long[] result = {0L};
        if (CharsetIndexTable.tryGetIndex(result, value)) {
            destination.rasterOp = result[0];
        } else {
            DebugLog.warn("Invalid RasterOperation value for EmfBitBlt");
            // Returning here, before records[0] is assigned, keeps the original header in place
            // and leaves the remaining fields unread.
            return false;
        }
        destination.cxDest = reader.readInt32();
        destination.cyDest = reader.readInt32();
        // Only the low 16 bits of usageSrc reach DibRecordReader, so a value of 0x00010002 is
        // passed as 2.
        destination.sourceBitmap = (new DibRecordReader(
                startPos, destination.size, destination.offBmiSrc,
                destination.cbBmiSrc, destination.offBitsSrc,
                destination.cbBitsSrc, (int) (destination.usageSrc & 0xffffL))
                .readImage(reader));
        records[0] = destination;
        return true;
    }
}
