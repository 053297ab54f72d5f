/*
 * Stores a day byte, a flags byte and two times held as minutes, serialized as an 8-byte body in
 * which each time becomes an hour byte, a minute byte and a zero pad byte.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class ScheduleAtom extends Record {
    public byte dayOfWeek;
    public byte flags;
    public short startTime;
    public short endTime;

    public ScheduleAtom() {
        header.type = 4114;
        header.instance = 1;
        header.version = 1;
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeByte(dayOfWeek);
        // Splits minutes into an hour byte and a minute byte: 615 minutes writes 10, then 15.
        writer.writeByte((byte) (((int) startTime) / 60));
        writer.writeByte((byte) (((int) startTime) % 60));
        writer.writeByte((byte) 0);
        writer.writeByte(flags);
        writer.writeByte((byte) (((int) endTime) / 60));
        writer.writeByte((byte) (((int) endTime) % 60));
        writer.writeByte((byte) 0);
    }

    @Override
    public int getDataSize() {
        return 8;
    }

    @Override
    public void readData(BinaryReader reader) {
        dayOfWeek = reader.readByte();
        // Rebuilds minutes as hour times 60 plus minute, masking each byte as unsigned, so hour 10
        // and minute 15 give 615; the pad byte after it is read and dropped.
        startTime = (short) (((reader.readByte() & 255) * 60) + (reader.readByte() & 255));
        reader.readByte();
        flags = reader.readByte();
        endTime = (short) (((reader.readByte() & 255) * 60) + (reader.readByte() & 255));
        reader.readByte();
    }
}
