/*
 * Reads eight unsigned 16-bit metrics and four signed 16-bit character values into a TextMetrics.
 * That object is stored as the brush of an ObjectRecord, which replaces the header in records[0].
 */
package app.emf.records;

import app.emf.RecordReader;
import app.graphics.core.metafile.records.ObjectRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.font.struct.TextMetrics;

public class ColorRecordReader extends RecordReader {
    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        ObjectRecord record = new ObjectRecord(records[0]);

        BinaryReader binaryReader = new BinaryReader(stream);
        TextMetrics brush = new TextMetrics();
        // The eight metrics are read in the order they are assigned, from ascent to spaceWidth,
        // each through readUInt16.
        brush.ascent = binaryReader.readUInt16();
        brush.descent = binaryReader.readUInt16() & 0xFFFF;
        brush.lineGap = binaryReader.readUInt16() & 0xFFFF;
        brush.xHeight = binaryReader.readUInt16();
        brush.capHeight = binaryReader.readUInt16();
        brush.avgWidth = binaryReader.readUInt16();
        brush.maxWidth = binaryReader.readUInt16();
        brush.spaceWidth = binaryReader.readUInt16();
        // The four character fields are read as signed 16-bit values, so a stored 0xFFFF becomes
        // -1.
        brush.firstChar = binaryReader.readInt16();
        brush.lastChar = binaryReader.readInt16();
        brush.defaultChar = binaryReader.readInt16();
        brush.breakChar = binaryReader.readInt16();
        record.brush = brush;

        records[0] = record;

        return true;
    }
}
