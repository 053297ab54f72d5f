/*
 * Decodes a BitmapBlendObject body in a fixed order: a 16-bit rectangle, destination position and
 * extent, a blend function, the source origin, a six-float transform, a background color, the
 * source usage, four unsigned 32-bit offset and size fields, and the source extent. Those fields
 * then configure a BitmapGlyph, which reads the source bitmap from the same reader.
 */
package app.parse.records;

import app.geometry.model.BitmapBlendObject;
import app.geometry.model.BlendFunction;
import app.geometry.model.RecordHeader;
import app.image.header.ColorRef;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.bitmaps.BitmapGlyph;
import app.imaging.core.metafile.objects.BoundsData;
import parser.handlers.TableParser;

public class LayoutRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] headerHolder, ByteStream stream) {
        // Taken before the body is read, 8 bytes back from the current position, and passed to
        // BitmapGlyph together with the offset and size fields.
        long streamPosition = stream.position() - 8;
        RecordHeader header = headerHolder[0];
        BitmapBlendObject blend = new BitmapBlendObject(header);
        BinaryReader reader = new BinaryReader(stream);

        Rectangle rectangle1 = new Rectangle();
        rectangle1.left = reader.readUInt16();
        rectangle1.top = reader.readUInt16();
        rectangle1.right = reader.readUInt16();
        rectangle1.bottom = reader.readUInt16();
        blend.bounds = rectangle1;
        blend.xDest = reader.readUInt16();
        blend.yDest = reader.readUInt16();
        blend.cxDest = reader.readUInt16();
        blend.cyDest = reader.readUInt16();
        // The full 32-bit value is handed to the BlendFunction constructor as read.
        blend.blendFunction = new BlendFunction(reader.readUInt32());
        blend.xSrc = reader.readUInt16();
        blend.ySrc = reader.readUInt16();
        BoundsData data1 = new BoundsData();
        data1.m11 = reader.readSingle();
        data1.m12 = reader.readSingle();
        data1.m21 = reader.readSingle();
        data1.m22 = reader.readSingle();
        data1.dx = reader.readSingle();
        data1.dy = reader.readSingle();
        blend.xform = data1;
        ColorRef color1 = new ColorRef();

        // Packed into argb lane by lane, as in the other readers; the reserved byte stays outside
        // argb.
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

        blend.bkColorSrc = color1;
        blend.usageSrc = reader.readUInt32() & 0xffffffffL;
        blend.offBmiSrc = reader.readUInt32();
        blend.cbBmiSrc = reader.readUInt32();
        blend.offBitsSrc = reader.readUInt32();
        blend.cbBitsSrc = reader.readUInt32();
        blend.cxSrc = reader.readUInt16();
        blend.cySrc = reader.readUInt16();
        // Only the low 16 bits of usageSrc reach BitmapGlyph, so 0x00010002 becomes 2. cxSrc and
        // cySrc are read first, so readGlyph starts right after the fixed fields.
        BitmapGlyph bmp = new BitmapGlyph(streamPosition,
                blend.size,
                blend.offBmiSrc,
                blend.cbBmiSrc,
                blend.offBitsSrc,
                blend.cbBitsSrc,
                (int) (blend.usageSrc & 0xffffl));
        blend.sourceBitmap = bmp.readGlyph(reader);

        headerHolder[0] = blend;
        return true;
    }
}
