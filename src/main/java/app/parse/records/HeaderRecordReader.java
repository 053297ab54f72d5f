/*
 * Reads five 32-bit fields, then an extended pen: style, width, brush style, color, hatch, dash
 * count and dashes. A bitmap is then read through a BitmapGlyph built from four of the first five
 * fields. Everything is stored on a PenPathRecord that replaces output[0].
 */
package app.parse.records;

import app.geometry.model.LogPenEx;
import app.geometry.model.PenPathRecord;
import app.geometry.model.RecordHeader;
import app.image.header.ColorRef;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.bitmaps.BitmapGlyph;
import parser.handlers.TableParser;

public class HeaderRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] output, ByteStream s) {
        long start = s.position() - 8L;
        PenPathRecord v = new PenPathRecord(output[0]);
        BinaryReader br = new BinaryReader(s);
        v.penWidth = br.readUInt32();
        v.penStyle = br.readUInt32();
        v.penColor = br.readUInt32();
        v.penFlags = br.readUInt32();
        v.penLimit = br.readUInt32();
        LogPenEx pen = new LogPenEx();
        pen.style = br.readUInt32() & 4294967295L;
        pen.width = br.readUInt32();
        // Only the low 16 bits of this 32-bit value are kept.
        pen.brushStyle = (int)(br.readUInt32() & 65535L);
        ColorRef background = new ColorRef();
        background.argb &= ~0xFF0000;
        background.red = br.readByte();
        background.argb |= (background.red & 0xFF) << 16;
        background.argb &= ~0xFF00;
        background.green = br.readByte();
        background.argb |= (background.green & 0xFF) << 8;
        background.argb &= ~0xFF;
        background.blue = br.readByte();
        background.argb |= background.blue & 0xFF;
        background.reserved = br.readByte();
        pen.brushSpec = background;
        pen.hatchStyle = br.readUInt32();
        pen.dashCount = br.readUInt32();
        // These are the bytes left in the record, and each dash needs four of them. For example,
        // size 80 with 60 bytes consumed allows at most 5 dashes, and a negative remainder counts
        // as zero.
        long remaining = start + (v.size & 4294967295L) - s.position();
        if ((pen.dashCount & 4294967295L) > Math.max(0L, remaining) / 4L)
            throw new IllegalArgumentException("colorCount");

        if ((pen.dashCount & 4294967295L) > 0L) {
            pen.dashes = new long[(int)pen.dashCount];
            for (int i = 0; (pen.dashCount & 4294967295L) > i; ++i) {
                pen.dashes[i] = br.readUInt32();
            }
        }

        v.pen = pen;
        // The glyph receives penStyle, penColor, penFlags and penLimit rather than the extended
        // pen fields, with 0 as the last argument.
        BitmapGlyph bitmapBuffer = new BitmapGlyph(start, v.size, v.penStyle, v.penColor, v.penFlags, v.penLimit, 0);
        v.bitmapBuffer = bitmapBuffer.readGlyph(br);
        output[0] = v;
        return true;
    }
}
