/*
 * Decodes a DrawTextRecord body. Its fixed part is a signed rectangle, several signed and unsigned
 * 32-bit fields, a packed value, a six-float transform and a four-byte color, and it is followed
 * by two sets of bitmap descriptors. Each set feeds its own BitmapGlyph, and the two glyphs read
 * from the reader one after the other, filling clipRegion and then fill.
 */
package app.parse.records;

import app.geometry.model.DrawTextRecord;
import app.geometry.model.PackedValue;
import app.geometry.model.RecordHeader;
import app.image.header.ColorRef;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.bitmaps.BitmapGlyph;
import app.imaging.core.metafile.objects.BoundsData;
import parser.handlers.TableParser;
import app.image.header.Rectangle;

public class MetricsRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] headerHolder, ByteStream stream) {
        // Taken before the body is read, 8 bytes back from the current position. Both BitmapGlyph
        // objects receive this same value.
        long streamPosition = stream.position() - 8;
        BinaryReader reader = new BinaryReader(stream);
        RecordHeader header = headerHolder[0];
        DrawTextRecord draw = new DrawTextRecord(header);

        Rectangle rectangle1 = new Rectangle();
        rectangle1.left = reader.readInt32();
        rectangle1.top = reader.readInt32();
        rectangle1.right = reader.readInt32();
        rectangle1.bottom = reader.readInt32();
        draw.bounds = rectangle1;
        draw.flags = reader.readInt32();
        draw.mapMode = reader.readInt32();
        draw.xDenom = reader.readInt32();
        draw.yNum = reader.readInt32();
        draw.font = new PackedValue(reader.readUInt32());
        draw.xNum = reader.readInt32();
        draw.yDenom = reader.readInt32();
        BoundsData data1 = new BoundsData();
        data1.m11 = reader.readSingle();
        data1.m12 = reader.readSingle();
        data1.m21 = reader.readSingle();
        data1.m22 = reader.readSingle();
        data1.dx = reader.readSingle();
        data1.dy = reader.readSingle();
        draw.pen = data1;
        ColorRef color1 = new ColorRef();

        // Packed into argb by clearing and refilling each 8-bit lane; the reserved byte is not
        // packed.
        color1.red = reader.readByte();
        color1.argb &= ~0x00ff0000;
        color1.argb |= (int) ((color1.red & 0xffL) << 16);
        color1.green = reader.readByte();
        color1.argb &= ~0x0000ff00;
        color1.argb |= (int) ((color1.green & 0xffL) << 8);
        color1.blue = reader.readByte();
        color1.argb &= ~0x000000ff;
        color1.argb |= (int) ((color1.blue & 0xffL) << 0);
        color1.reserved = reader.readByte();
        draw.path = color1;
        // Kept only in a local. Its low 16 bits become the usage argument of the first
        // BitmapGlyph, and it is not stored on the record.
        long sourceUsage = reader.readUInt32() & 0xffffffffL;
        draw.width = reader.readUInt32();
        draw.height = reader.readUInt32();
        draw.left = reader.readUInt32();
        draw.top = reader.readUInt32();

        draw.xScale = reader.readInt32();
        draw.yScale = reader.readInt32();
        draw.pageX = reader.readUInt32() & 0xffffffffL;
        draw.pageY = reader.readUInt32();
        draw.areaLeft = reader.readUInt32();
        draw.areaTop = reader.readUInt32();
        draw.areaWidth = reader.readUInt32();

        // width, height, left and top fill the four offset and size slots, in the same order that
        // LayoutRecordReader passes offBmiSrc, cbBmiSrc, offBitsSrc and cbBitsSrc.
        BitmapGlyph bmp = new BitmapGlyph(streamPosition,
                draw.size,
                draw.width,
                draw.height,
                draw.left,
                draw.top,
                (int) (sourceUsage & 0xffffl));
        draw.clipRegion = bmp.readGlyph(reader);


        // The second glyph takes its usage from the low 16 bits of pageX, so 0x00010001 gives 1.
        // Its four offset and size values come from pageY, areaLeft, areaTop and areaWidth.
        BitmapGlyph bmp2 = new BitmapGlyph(streamPosition,
                draw.size,
                draw.pageY,
                draw.areaLeft,
                draw.areaTop,
                draw.areaWidth,
                (int) (draw.pageX & 0xffffl));
        draw.fill = bmp2.readGlyph(reader);

        headerHolder[0] = draw;

        return true;
    }
}
