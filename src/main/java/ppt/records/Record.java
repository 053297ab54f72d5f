package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

/**
 * A record of the binary presentation format: its header, its data and the record that holds it.
 */
public abstract class Record {
    public RecordHeader header = new RecordHeader();
    public Record parent;
    public boolean modified;

    public Record() {
    }

    public Record(int type, byte version) {
        header.type = type;
        header.version = version;
    }

    /** Size in bytes of the data that follows the header. */
    public abstract int getDataSize();

    public abstract void readData(BinaryReader reader);

    public abstract void writeData(BinaryWriter writer);

    public int getTypeCode() {
        return header.type;
    }

    /** Takes the header already read and reads the data that follows it. */
    public void readRecord(BinaryReader reader, RecordHeader header) {
        this.header = header;
        readData(reader);
    }

    /** Writes the header, with the length of the data, then the data. */
    public void writeRecord(BinaryWriter writer) {
        header.length = getDataSize();
        header.write(writer);
        writeData(writer);
    }
}
