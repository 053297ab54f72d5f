package app.emf.records;

import app.graphics.core.metafile.records.BitmapRecord;
import app.graphics.core.metafile.records.RecordHeader;
import f.g.b.yf0.dib.BoundingBox;
import app.emf.RecordReader;
import app.logging.DebugLog;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.encoding.CodePageEncoding;

public class BitmapDataLoader extends RecordReader {
    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        BinaryReader reader = new BinaryReader(stream);
        BitmapRecord destination = new BitmapRecord(records[0]);
        destination.colorUsage = reader.readInt32();
        destination.mapMode = reader.readInt32();
        destination.bitmapWidth = reader.readUInt32();
        long bitmapHeight = reader.readUInt32() & 0xffffffffL;
        destination.bitmapHeight = bitmapHeight;
        destination.bitCount = reader.readUInt32() & 0xffffffffL;
        destination.scaleX = reader.readUInt32() & 0xffffffffL;
        destination.scaleY = 0xffffffffL & reader.readUInt32();
        // The box is read only when bitmapHeight is not 256; at 256 the stream goes straight to
        // the label bytes and brush stays unset.
        if (bitmapHeight != 256L) {
            BoundingBox box = new BoundingBox();
            box.left = reader.readInt32();
            box.top = reader.readInt32();
            box.right = reader.readInt32();
            box.bottom = reader.readInt32();
            destination.brush = box;
        }
        // two bytes per UTF-16 character
        long byteCount = (destination.bitmapWidth & 0xffffffffL) << 1;
        // Both sides are compared as unsigned 32-bit values; for a bitmapWidth of 300 the label
        // needs 600 bytes, and that must not exceed size.
        if (byteCount > (destination.size & 0xffffffffL)) {
            DebugLog.warn("Invalid string length for EmfBitmapData");
            return false;
        }
        byte[] data = reader.readBytes((int) byteCount);
        destination.label = CodePageEncoding.getUnicodeLittleEndian().decodeToString(data);
        // bits holds the decoded label encoded again as UTF-16LE, not the raw bytes that were
        // read.
        destination.bits = CodePageEncoding.getUnicodeLittleEndian()
                .encodeString(destination.label);
        records[0] = destination;
        return true;
    }
}
