/*
 * Record type 61463 with an 8-byte body of two unsigned 32-bit ids, read and written in the same
 * order.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

/**
 * Group ID record
 */
public class GroupIdRecord extends Record {

    /** First group ID */
    public long firstId;

    /** Second group ID */
    public long secondId;

    @Override
    public void writeData(BinaryWriter w) {
        // Only the low 32 bits of each long are written; readUInt32 yields 0 to 4294967295, so
        // values in that range survive a round trip.
        w.writeInt32((int)(this.firstId & 0xFFFFFFFFL));
        w.writeInt32((int)(this.secondId & 0xFFFFFFFFL));
    }

    /**
     * Constructor
     */
    public GroupIdRecord() {
        super(61463, (byte) 0);
    }

    @Override
    public int getDataSize() {
        return 8;
    }

    @Override
    public void readData(BinaryReader reader) {
        this.firstId = reader.readUInt32();
        this.secondId = reader.readUInt32();
    }
}
