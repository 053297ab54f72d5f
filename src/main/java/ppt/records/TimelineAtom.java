/*
 * A record of type 4004 that delegates its size, reading and writing to one FlagsRecord, so its
 * layout is whatever FlagsRecord defines.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class TimelineAtom extends Record {
    public FlagsRecord data = new FlagsRecord();

    public TimelineAtom() {
        header.type = 4004;
    }

    @Override
    public int getDataSize() {
        return data.getSize();
    }

    @Override
    public void readData(BinaryReader binaryReader) {
        data.read(binaryReader);
    }

    @Override
    public void writeData(BinaryWriter binaryWriter) {
        data.write(binaryWriter);
    }
}
