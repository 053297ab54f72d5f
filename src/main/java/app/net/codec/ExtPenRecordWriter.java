/*
 * Serializes a record whose payload is a metrics structure, written as twelve 16-bit values after
 * the common header: eight masked numeric fields, then four character fields.
 */
package app.net.codec;

import app.codec.RecordWriter;
import app.io2.BinaryWriter;
import app.font.struct.TextMetrics;
import app.graphics.core.metafile.records.ObjectRecord;
import app.graphics.core.metafile.records.RecordHeader;

public class ExtPenRecordWriter extends RecordWriter {

    // Writes the record header followed by twelve 16-bit values.
    @Override
    public boolean write(RecordHeader header, BinaryWriter writer) {
        writePair(header, writer);
        TextMetrics tm = ((ObjectRecord) header).brush;
        // Each wide field is masked to 16 bits before the short cast, so 65535 goes out as FF FF
        // and 65536 as 0.
        writer.writeInt16((short) (tm.ascent & 0xFFFF));
        writer.writeInt16((short) (tm.descent & 0xFFFF));
        writer.writeInt16((short) (tm.lineGap & 0xFFFF));
        writer.writeInt16((short) (tm.xHeight & 0xFFFF));
        writer.writeInt16((short) (tm.capHeight & 0xFFFF));
        writer.writeInt16((short) (tm.avgWidth & 0xFFFF));
        writer.writeInt16((short) (tm.maxWidth & 0xFFFF));
        writer.writeInt16((short) (tm.spaceWidth & 0xFFFF));
        // The four character fields are written unmasked as they are, completing the 24-byte
        // payload.
        writer.writeInt16(tm.firstChar);
        writer.writeInt16(tm.lastChar);
        writer.writeInt16(tm.defaultChar);
        writer.writeInt16(tm.breakChar);
        return true;
    }
}
