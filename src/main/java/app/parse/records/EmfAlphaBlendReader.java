/*
 * Reads six unsigned 32-bit fields into a BoundsRecord3 built from the incoming header.
 * BitmapGlyph then uses four of those fields, the record size, a 16-bit value and a length taken
 * from the stream position to read the region. The filled record replaces header[0] and the parse
 * always reports success.
 */
package app.parse.records;

import app.geometry.model.BoundsRecord3;
import app.geometry.model.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.bitmaps.BitmapGlyph;
import parser.handlers.TableParser;

public class EmfAlphaBlendReader extends TableParser {

    @Override
    public boolean parse(RecordHeader[] header, ByteStream stream)
    {
        // Taken before any field is read: the entry position less 8, passed as BitmapGlyph's first
        // argument.
        long dataSize = stream.getPosition() - 8;
        BoundsRecord3 record = new BoundsRecord3(header[0]);
        BinaryReader reader = new BinaryReader(stream);

        record.left = reader.readUInt32();
        record.top = reader.readUInt32() & 0xFFFFFFFFL;
        record.right = reader.readUInt32();
        record.bottom = reader.readUInt32();
        record.extraLeft = reader.readUInt32();
        record.extraTop = reader.readUInt32();

        // right, bottom, extraLeft and extraTop are passed in that order, with the low 16 bits of
        // top; e.g. top 0x00010002 passes 2.
        BitmapGlyph glyphReader = new BitmapGlyph(dataSize, record.size, record.right, record.bottom, record.extraLeft, record.extraTop, (int)(record.top & 0xFFFF));
        record.region = glyphReader.readGlyph(reader);

        header[0] = record;
        return true;
    }
}
