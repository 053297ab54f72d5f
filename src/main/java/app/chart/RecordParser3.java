package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.nio.charset.StandardCharsets;

/**
 * Reads the records of a stored pivot cache stream: each record is a 16-bit type and a 16-bit
 * length followed by its data. The caller reads the type; loadRecord reads the rest.
 */
public class RecordParser3 {
    public ParseContext context;
    /** The pivot cache the records fill. */
    public AbstractRecord record;
    public Worksheet worksheet;
    public BinaryReader stream;
    /** Scratch bytes for the 16-bit reads. */
    public byte[] buffer = new byte[2];
    public int recordType;
    public int recordLength;
    /** The data of the record last loaded. */
    public byte[] data;
    public int recordCount;
    public int fieldCount;

    /** Reads the length and data of the record whose type was just read. */
    public void loadRecord() throws Exception {
        recordLength = stream.readShort(buffer) & 0xFFFF;
        data = new byte[recordLength];
        stream.readBytes(data);
    }

    public void read() throws Exception {
        loadRecord();
    }

    /** Skips records up to the end-of-file record, which is left to be read next. */
    public void skipToEnd() throws Exception {
        while (!stream.atEnd) {
            int type = stream.readShort(buffer) & 0xFFFF;
            if (type == 10) {
                stream.seek(-2);
                return;
            }
            stream.seek(stream.readShort(buffer) & 0xFFFF);
        }
    }

    /**
     * Reads the cache records (each SXDBB row with the value records after it, up to and with the
     * end-of-file record) into the cache's record table, one value slot per field with data.
     */
    public void readRecords() throws Exception {
        RecordBlockReader reader = new RecordBlockReader();
        reader.sharedState = worksheet;
        reader.book = record;
        reader.input = stream;
        reader.stringTable = context;
        reader.startIndex = recordCount;
        reader.count = fieldCount;
        reader.parseRecords();
    }

    /** The string of a string record: a 16-bit character count, a flag byte (1 for 16-bit characters), the characters. */
    public String readString() {
        int count = ByteUtil.readUShort(data, 0) & 0xFFFF;
        if ((data[2] & 1) != 0) {
            return new String(data, 3, Math.min(count * 2, data.length - 3), StandardCharsets.UTF_16LE);
        }
        return new String(data, 3, Math.min(count, data.length - 3), StandardCharsets.ISO_8859_1);
    }

    /** The date of a date record at offset: 16-bit year and month, then day, hour, minute and second bytes. */
    public DateValue readDate(int offset) {
        return new DateValue(ByteUtil.readUShort(data, offset) & 0xFFFF, ByteUtil.readUShort(data, offset + 2) & 0xFFFF,
                data[offset + 4], data[offset + 5], data[offset + 6], data[offset + 7]);
    }
}
