/*
 * Reads six unsigned 32-bit fields into an ArcRecord built from the incoming header. BitmapGlyph
 * then uses four of those fields, the record size, a 16-bit value and a length taken from the
 * stream position to read the value stored as origin. The record replaces header[0].
 */
package app.parse.records;

import app.geometry.model.ArcRecord;
import app.geometry.model.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.bitmaps.BitmapGlyph;
import parser.handlers.TableParser;

public class EmfPolyBezierReader extends TableParser {

    @Override
    public boolean parse(RecordHeader[] header, ByteStream stream)
    {
        // Taken before any read: the entry position less 8, the first argument to BitmapGlyph.
        long dataSize = stream.getPosition() - 8;
        ArcRecord record = new ArcRecord(header[0]);
        BinaryReader reader = new BinaryReader(stream);

        record.left = reader.readUInt32();
        record.top = reader.readUInt32() & 0xFFFFFFFFL;
        record.right = reader.readUInt32();
        record.bottom = reader.readUInt32();
        record.width = reader.readUInt32();
        record.height = reader.readUInt32();

        // right, bottom, width and height are passed in that order, with the low 16 bits of top;
        // e.g. top 0x00030004 passes 4.
        BitmapGlyph glyphReader = new BitmapGlyph(dataSize, record.size, record.right, record.bottom, record.width, record.height, (int)(record.top & 0xFFFF));
        record.origin = glyphReader.readGlyph(reader);

        header[0] = record;
        return true;
    }
}
