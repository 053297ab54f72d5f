/*
 * Serializes a record whose payload is a font structure: two 16-bit sizes, one 32-bit value, eight
 * attribute bytes, twelve reserved bytes and three 32-bit values, all after the common header.
 */
package app.net.codec;

import app.codec.RecordWriter;
import app.io2.BinaryWriter;
import app.font.struct.LogFontObject;
import app.graphics.core.metafile.records.ObjectPathRecord;
import app.graphics.core.metafile.records.RecordHeader;

public class LogFontRecordWriter extends RecordWriter {

    // Writes the record header followed by the font structure.
    @Override
    public boolean write(RecordHeader header, BinaryWriter writer) {
        writePair(header, writer);
        LogFontObject lf = ((ObjectPathRecord) header).path;
        // This write order is the byte layout, 4 + 4 + 8 + 12 + 12 = 40 payload bytes, so moving
        // any line shifts every later field.
        writer.writeInt16(lf.height);
        writer.writeInt16(lf.width);
        writer.writeInt32(lf.escapement);
        writer.writeByte(lf.italic);
        writer.writeByte(lf.underline);
        writer.writeByte(lf.strikeOut);
        writer.writeByte(lf.charSet);
        writer.writeByte(lf.outPrecision);
        writer.writeByte(lf.clipPrecision);
        writer.writeByte(lf.quality);
        writer.writeByte(lf.pitchAndFamily);
        // 12 reserved bytes
        writer.writeByte(lf.reserved1);
        writer.writeByte(lf.reserved2);
        writer.writeByte(lf.reserved3);
        writer.writeByte(lf.reserved4);
        writer.writeByte(lf.reserved5);
        writer.writeByte(lf.reserved6);
        writer.writeByte(lf.reserved7);
        writer.writeByte(lf.reserved8);
        writer.writeByte(lf.reserved9);
        writer.writeByte(lf.reserved10);
        writer.writeByte(lf.reserved11);
        writer.writeByte(lf.reserved12);
        writer.writeInt32(lf.weight);
        writer.writeInt32(lf.faceCode);
        writer.writeInt32(lf.extra);
        return true;
    }
}
