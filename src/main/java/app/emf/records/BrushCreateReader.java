/*
 * Reads a brush-creation record body into a HatchBrushObject: an object handle, then a style, a
 * color and a hatch value. The brush is attached to a BrushRecord2, which replaces the generic
 * header in records[0].
 */
package app.emf.records;

import f.g.b.yf0.dib.ArgbColor;
import app.emf.RecordReader;
import app.graphics.core.metafile.records.BrushRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.font.struct.HatchBrushObject;

public class BrushCreateReader extends RecordReader {
    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        // Wrapping records[0] carries over the header the caller already read, and the slot is
        // overwritten at the end so the caller gets the typed record.
        BrushRecord2 record = new BrushRecord2(records[0]);

        BinaryReader binaryReader = new BinaryReader(stream);
        record.handle = binaryReader.readLong();
        HatchBrushObject brush = new HatchBrushObject();
        // Only the low 16 bits of the style are kept, so 0x00010002 becomes 2.
        brush.brushStyle = (int)(binaryReader.readLong() & 0xFFFF);
        ArgbColor argbColor = new ArgbColor();
        // Color bytes arrive in red, green, blue order. Each one is stored in its own field and
        // also packed into argb as 0x00RRGGBB, so red 0x12, green 0x34 and blue 0x56 give
        // 0x123456.
        argbColor.argb = (argbColor.argb & ~(0xFF << 16)) | ((argbColor.red = binaryReader.readByte()) & 0xFF) << 16;
        argbColor.argb = (argbColor.argb & ~(0xFF << 8)) | ((argbColor.green = binaryReader.readByte()) & 0xFF) << 8;
        argbColor.argb = (argbColor.argb & ~0xFF) | (argbColor.blue = binaryReader.readByte()) & 0xFF;
        // The fourth byte goes to alpha only and is not packed into argb.
        argbColor.alpha = binaryReader.readByte();
        brush.color = argbColor;
        // The hatch is kept as an unsigned 32-bit value.
        brush.brushHatch = binaryReader.readLong() & 0xFFFFFFFFL;
        record.brush = brush;
        records[0] = record;

        return true;
    }
}
