/*
 * Reads a long fixed-layout record into an ExtendedInfoRecord: a rectangle, four signed values, a
 * raster-operation value checked through PaletteIndexMap, and two more signed values. It continues
 * with six floats, a four-byte colour, five unsigned and two signed values, and finally a bitmap
 * read by BitmapGlyph. An unknown raster operation stops the parse with false before header[0] is
 * replaced.
 */
package app.parse.records;

import app.draw.constants.PaletteIndexMap;
import app.imaging.core.metafile.objects.BoundsData;
import app.geometry.model.ExtendedInfoRecord;
import app.geometry.model.RecordHeader;
import app.image.header.ColorRef;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.wmf.bitmaps.BitmapGlyph;
import parser.handlers.TableParser;

/**
 * Parse a StretchBlt record.
 */
public class EmfStretchBltReader extends TableParser {

    @Override
    public boolean parse(RecordHeader[] header, ByteStream stream)
    {
        // Taken before any read: the entry position less 8, passed as BitmapGlyph's first
        // argument.
        long dataSize = stream.getPosition() - 8;
        BinaryReader reader = new BinaryReader(stream);
        ExtendedInfoRecord record = new ExtendedInfoRecord(header[0]);

        // Parse the stretch bit block

        Rectangle bounds = new Rectangle();
        bounds.left = reader.readInt32();
        bounds.top = reader.readInt32();
        bounds.right = reader.readInt32();
        bounds.bottom = reader.readInt32();
        record.objectRef = bounds;

        record.widthA = reader.readInt32();
        record.heightA = reader.readInt32();
        record.xA = reader.readInt32();
        record.yA = reader.readInt32();

        // tryGetIndex returns the mapped value in index[0]; only that mapped value, not the raw
        // one, is stored in longA.
        long longA = reader.readUInt32();
        long[] index = new long[]{0};
        boolean indexValid = PaletteIndexMap.tryGetIndex(index, longA);
        if (!indexValid)
        {
            DebugLog.warn("Invalid RasterOperation value for EmfStretchBlt");
            return false;
        }

        record.longA = index[0];

        record.countA = reader.readInt32();
        record.indexA = reader.readInt32();

        // Six floats are read in the order m11, m12, m21, m22, dx, dy.
        BoundsData boundsData = new BoundsData();
        boundsData.m11 = reader.readSingle();
        boundsData.m12 = reader.readSingle();
        boundsData.m21 = reader.readSingle();
        boundsData.m22 = reader.readSingle();
        boundsData.dx = reader.readSingle();
        boundsData.dy = reader.readSingle();
        record.regionRef = boundsData;

        ColorRef color = new ColorRef();
        color.red = reader.readByte();
        // Each colour byte goes into its own byte of argb right after it is read: red to bits 16
        // to 23, green to 8 to 15, blue to 0 to 7. For example, red 0x12, green 0x34 and blue 0x56
        // give low 24 bits 0x123456. The & 0xFF keeps only the byte's low 8 bits.
        color.argb = (color.argb & ~0xFF0000) | (color.red & 0xFF) << 16;
        color.green = reader.readByte();
        color.argb = (color.argb & ~0xFF00) | (color.green & 0xFF) << 8;
        color.blue = reader.readByte();
        color.argb = (color.argb & ~0xFF) | (color.blue & 0xFF);
        // The fourth byte is kept in reserved and is not merged into argb.
        color.reserved = reader.readByte();
        record.stringRef = color;

        // Only timeA is masked, because only its low 16 bits are used later.
        record.timeA = reader.readUInt32() & 0xFFFFFFFFL;
        record.timeB = reader.readUInt32();
        record.timeC = reader.readUInt32();
        record.timeD = reader.readUInt32();
        record.timeE = reader.readUInt32();
        record.typeA = reader.readInt32();
        record.typeB = reader.readInt32();

        // timeB to timeE and the low 16 bits of timeA fill the same argument positions that the
        // BitBlt reader fills with its offset, size and usage fields.
        BitmapGlyph glyphReader = new BitmapGlyph(dataSize, record.size, record.timeB, record.timeC, record.timeD, record.timeE, (int)(record.timeA & 0xFFFF));
        record.imageRef = glyphReader.readGlyph(reader);

        header[0] = record;
        return true;
    }
}
