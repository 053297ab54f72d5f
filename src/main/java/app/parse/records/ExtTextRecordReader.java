/*
 * Reads a long fixed-layout record into a StyledGeometry: a bounds rectangle, three width/height
 * pairs, four ints, a six-float transform, a packed color, then two groups of five 32-bit values.
 * Each group, together with the record start and size, builds a BitmapGlyph. The glyphs read from
 * the same reader into fillPen and then strokePen.
 */
package app.parse.records;

import app.geometry.model.StyledGeometry;
import app.geometry.model.RecordHeader;
import app.image.header.ColorRef;
import app.image.header.IntSize;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.bitmaps.BitmapGlyph;
import app.imaging.core.metafile.objects.BoundsData;
import parser.handlers.TableParser;

public class ExtTextRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] output, ByteStream s) {
        // The 8 header bytes are already consumed, so start is the record's first byte. It is
        // passed to both BitmapGlyph constructors along with the record size.
        long start = s.position() - 8L;
        BinaryReader br = new BinaryReader(s);
        StyledGeometry v = new StyledGeometry(output[0]);
        Rectangle rectangle = new Rectangle();
        rectangle.left = br.readInt32();
        rectangle.top = br.readInt32();
        rectangle.right = br.readInt32();
        rectangle.bottom = br.readInt32();
        v.bounds = rectangle;
        v.segments = new IntSize[3];
        v.segments[0] = new IntSize();
        v.segments[0].width = br.readInt32();
        v.segments[0].height = br.readInt32();
        v.segments[1] = new IntSize();
        v.segments[1].width = br.readInt32();
        v.segments[1].height = br.readInt32();
        v.segments[2] = new IntSize();
        v.segments[2].width = br.readInt32();
        v.segments[2].height = br.readInt32();
        v.width = br.readInt32();
        v.height = br.readInt32();
        v.depth = br.readInt32();
        v.layers = br.readInt32();
        BoundsData style = new BoundsData();
        style.m11 = br.readFloat();
        style.m12 = br.readFloat();
        style.m21 = br.readFloat();
        style.m22 = br.readFloat();
        style.dx = br.readFloat();
        style.dy = br.readFloat();
        v.style = style;
        // The channels are packed into argb bits 16-23, 8-15 and 0-7 as they are read, while the
        // trailing byte is kept separately.
        ColorRef color = new ColorRef();
        color.argb &= ~0xFF0000;
        color.red = br.readByte();
        color.argb |= (color.red & 0xFF) << 16;
        color.argb &= ~0xFF00;
        color.green = br.readByte();
        color.argb |= (color.green & 0xFF) << 8;
        color.argb &= ~0xFF;
        color.blue = br.readByte();
        color.argb |= color.blue & 0xFF;
        color.reserved = br.readByte();
        v.transform = color;
        // Only the low 16 bits of startTime and dataSize reach the BitmapGlyph constructors below.
        // For example, 0x00010002 is passed as 2.
        v.startTime = br.readUInt32() & 4294967295L;
        v.endTime = br.readUInt32();
        v.timeBase = br.readUInt32();
        v.frameCount = br.readUInt32();
        v.sampleCount = br.readUInt32();
        v.leftPad = br.readInt32();
        v.rightPad = br.readInt32();
        v.dataSize = br.readUInt32() & 4294967295L;
        v.dataOffset = br.readUInt32();
        v.headerSize = br.readUInt32();
        v.footerSize = br.readUInt32();
        v.totalSize = br.readUInt32();
        BitmapGlyph bitmapBufferA = new BitmapGlyph(start, v.size, v.endTime, v.timeBase, v.frameCount, v.sampleCount, (int)(v.startTime & 65535L));
        v.fillPen = bitmapBufferA.readGlyph(br);
        BitmapGlyph bitmapBufferB = new BitmapGlyph(start, v.size, v.dataOffset, v.headerSize, v.footerSize, v.totalSize, (int)(v.dataSize & 65535L));
        v.strokePen = bitmapBufferB.readGlyph(br);
        output[0] = v;
        return true;
    }
}
