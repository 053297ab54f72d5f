package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

/**
 * A shape's property table (record 0xF00B): its properties kept by property id. Callers reach the
 * one collection as records, options or recordCollection.
 */
public class ShapeRecordInfo extends Record {
    public final RecordCollection records = new RecordCollection();
    public final RecordCollection options = records;
    public final RecordCollection recordCollection = records;
    public final RecordCollection props = records;
    public final RecordCollection properties = records;

    public ShapeRecordInfo() {
        header.type = 61451;
        header.version = 3;
    }

    @Override
    public void readData(BinaryReader reader) {
        records.records.clear();
        // header.instance gives the number of properties.
        records.readAll(reader, header.instance);
    }

    @Override
    public void writeData(BinaryWriter writer) {
        header.instance = (short) records.records.count;
        records.writeAll(writer);
    }

    @Override
    public int getDataSize() {
        return records.totalSize();
    }
}
