package app.emf.records;

import image.dib.DibRecordReader;
import app.logging.DebugLog;
import drawing.brush2.TransformMatrix;
import app.graphics.core.metafile.records.DeviceTextRecord;
import app.graphics.core.metafile.records.RecordHeader;
import f.g.b.yf0.dib.ArgbColor;
import f.g.b.yf0.dib.BoundingBox;
import font.charset.CharsetIndexTable;
import app.emf.RecordReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;

public class StretchBltLoader extends RecordReader {
    
    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        // startPos, 8 bytes back from the current position, is the base passed to DibRecordReader.
        long startPos = stream.position();
        startPos -= 8;
        BinaryReader reader = new BinaryReader(stream);
        DeviceTextRecord destination = new DeviceTextRecord(records[0]);
        BoundingBox box = new BoundingBox();
        box.left = reader.readInt32();
        box.top = reader.readInt32();
        box.right = reader.readInt32();
        box.bottom = reader.readInt32();
        destination.brush = box;
        destination.bkMode = reader.readInt32();
        destination.textAlign = reader.readInt32();
        destination.textColor = reader.readInt32();
        destination.charExtra = reader.readInt32();
        long value = reader.readUInt32();
        // tryGetIndex writes into result, and stringFlags takes result[0] only when the call
        // reports success.
        long[] result = {0L};
        if (CharsetIndexTable.tryGetIndex(result, value)) {
            destination.stringFlags = result[0];
        } else {
            DebugLog.warn("Invalid RasterOperation value for EmfStretchBlt");
            return false;
        }
        destination.x = reader.readInt32();
        destination.y = reader.readInt32();
        TransformMatrix matrix = new TransformMatrix();
        matrix.m11 = reader.readFloat();
        matrix.m12 = reader.readFloat();
        matrix.m21 = reader.readFloat();
        matrix.m22 = reader.readFloat();
        matrix.dx = reader.readFloat();
        matrix.dy = reader.readFloat();
        destination.font = matrix;
        ArgbColor color = new ArgbColor();
        // Each channel byte goes into its own field and is also masked into argb. For red 0x12,
        // bits 16-23 are cleared and then set to 0x12. Masking with 0xff keeps a negative byte
        // such as -1 from spilling into higher bits, so it lands as 0xff.
        int red = color.red = reader.readByte();
        color.argb &= ~0xff0000;
        color.argb |= (red & 0xff) << 16;
        int green = color.green = reader.readByte();
        color.argb &= ~0xff00;
        color.argb |= (green & 0xff) << 8;
        int blue = color.blue = reader.readByte();
        color.argb &= ~0xff;
        color.argb |= blue & 0xff;
        color.alpha = reader.readByte();
        destination.pen = color;
        destination.left = reader.readUInt32() & 0xffffffffL;
        destination.top = reader.readUInt32();
        destination.right = reader.readUInt32();
        destination.bottom = reader.readUInt32();
        destination.stringLength = reader.readUInt32();
        destination.offString = reader.readInt32();
        destination.dxCount = reader.readInt32();
        // top, right, bottom and stringLength take the offset and size slots of the
        // DibRecordReader call, and the low 16 bits of left take the usage slot.
        destination.dx = (new DibRecordReader(startPos, destination.size,
                destination.top, destination.right, destination.bottom,
                destination.stringLength, (int) (destination.left & 0xffffL))
                .readImage(reader));
        records[0] = destination;
        return true;
    }
}
