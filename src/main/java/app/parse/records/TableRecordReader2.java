/*
 * Reads a long fixed-layout record into ExtendedHeaderRecord, which replaces recordRef[0]. The
 * layout is a 16-bit rectangle, four 16-bit values, a colour, two 16-bit values, six floats, a
 * second colour, five 32-bit values and two 16-bit values: 76 bytes in all. After that,
 * BitmapGlyph reads an image using the record start position, the record size and values taken
 * from the fixed part.
 */
package app.parse.records;

import app.imaging.core.metafile.objects.BoundsData;
import app.geometry.model.ExtendedHeaderRecord;
import app.geometry.model.RecordHeader;
import app.image.header.ColorRef;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.bitmaps.BitmapGlyph;
import parser.handlers.TableParser;

public class TableRecordReader2 extends TableParser {
    @Override
    public boolean parse(RecordHeader[] recordRef, ByteStream stream) {
        // Captured before any field is read, 8 bytes behind the current position. This matches the
        // size-minus-8 arithmetic in SkipRecordReader.
        long position = stream.getPosition() - 8L;
        BinaryReader reader = new BinaryReader(stream);
        ExtendedHeaderRecord unpacked = new ExtendedHeaderRecord(recordRef[0]);
        unpacked.objectRef = new Rectangle();
        unpacked.objectRef.left = reader.readInt16();
        unpacked.objectRef.top = reader.readInt16();
        unpacked.objectRef.right = reader.readInt16();
        unpacked.objectRef.bottom = reader.readInt16();
        unpacked.widthA = reader.readInt16();
        unpacked.heightA = reader.readInt16();
        unpacked.xA = reader.readInt16();
        unpacked.yA = reader.readInt16();
        // each channel byte is packed into its slot of argb
        unpacked.pathRef = new ColorRef();
        unpacked.pathRef.red = reader.readByte();
        // -16711681 is 0xFF00FFFF, so the red slot (bits 16 to 23) is cleared before the new byte
        // is ORed in. The other bits are kept, and & 0xff stops the channel spilling into
        // neighbouring slots.
        unpacked.pathRef.argb &= -16711681;
        unpacked.pathRef.argb |= (unpacked.pathRef.red & 0xff) << 16;
        unpacked.pathRef.green = reader.readByte();
        // -65281 is 0xFFFF00FF, which clears only the green slot. Starting from argb 0, red 0x12,
        // green 0x34 and blue 0x56 give 0x00123456.
        unpacked.pathRef.argb &= -65281;
        unpacked.pathRef.argb |= (unpacked.pathRef.green & 0xff) << 8;
        unpacked.pathRef.blue = reader.readByte();
        // -256 is 0xFFFFFF00, which clears only the blue slot; the reserved byte is stored
        // separately and never packed.
        unpacked.pathRef.argb &= -256;
        unpacked.pathRef.argb |= unpacked.pathRef.blue & 0xff;
        unpacked.pathRef.reserved = reader.readByte();
        unpacked.countA = reader.readInt16();
        unpacked.indexA = reader.readInt16();
        unpacked.regionRef = new BoundsData();
        unpacked.regionRef.m11 = reader.readSingle();
        unpacked.regionRef.m12 = reader.readSingle();
        unpacked.regionRef.m21 = reader.readSingle();
        unpacked.regionRef.m22 = reader.readSingle();
        unpacked.regionRef.dx = reader.readSingle();
        unpacked.regionRef.dy = reader.readSingle();
        // The second colour is packed with the same masks and in the same order as the first.
        unpacked.stringRef = new ColorRef();
        unpacked.stringRef.red = reader.readByte();
        unpacked.stringRef.argb &= -16711681;
        unpacked.stringRef.argb |= (unpacked.stringRef.red & 0xff) << 16;
        unpacked.stringRef.green = reader.readByte();
        unpacked.stringRef.argb &= -65281;
        unpacked.stringRef.argb |= (unpacked.stringRef.green & 0xff) << 8;
        unpacked.stringRef.blue = reader.readByte();
        unpacked.stringRef.argb &= -256;
        unpacked.stringRef.argb |= unpacked.stringRef.blue & 0xff;
        unpacked.stringRef.reserved = reader.readByte();
        // The mask keeps only the low 32 bits of the value.
        unpacked.timeA = reader.readUInt32() & 4294967295L;
        unpacked.timeB = reader.readUInt32();
        unpacked.timeC = reader.readUInt32();
        unpacked.timeD = reader.readUInt32();
        unpacked.timeE = reader.readUInt32();
        unpacked.typeA = reader.readInt16();
        unpacked.typeB = reader.readInt16();
        // Only the low 16 bits of timeA are passed, so 0x12345 becomes 0x2345.
        BitmapGlyph bitmap = new BitmapGlyph(position, unpacked.size, unpacked.timeB, unpacked.timeC,
                unpacked.timeD, unpacked.timeE, (int) (65535L & unpacked.timeA));
        // The image is read from the reader's current position, just after the 76 fixed bytes.
        unpacked.imageRef = bitmap.readGlyph(reader);
        recordRef[0] = unpacked;
        return true;
    }
}
