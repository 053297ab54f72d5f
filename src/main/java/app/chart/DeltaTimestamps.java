/*
 * Writes record type 215, holding a list of values encoded relative to the stream position and to
 * each other; an empty list produces a fixed four-byte zero payload.
 */
package app.chart;

import java.util.ArrayList;

public class DeltaTimestamps extends RecordHeader4
{
    public long timestamp;
    public ArrayList values;
    
    public DeltaTimestamps() {
        this.recordType = 215;
    }
    
    @Override
    public void writeTo(final DataStreamWriter ds) throws Exception {
        // The stream position is captured before any byte of the record is written.
        this.timestamp = ds.getPosition();
        if (this.values.size() > 0) {
            this.dataLength = (short)(this.values.size() * 2);
            ds.writeShort(this.recordType);
            ds.writeShort(this.dataLength);
            // the first entry is a 32-bit delta from the position; entries after the second
            // are 16-bit deltas from their predecessor
            for (int i = 0, size = this.values.size(); i < size; ++i) {
                final long ts = (long)this.values.get(i);
                if (i == 0) {
                    // Example: position 1000 and first value 400 write 600.
                    ds.writeUnsignedInt((this.timestamp & 0xFFFFFFFFL) - (ts & 0xFFFFFFFFL));
                }
                else if (i > 1) {
                    ds.writeUnsignedShort((int)((ts & 0xFFFFFFFFL) - ((long)this.values.get(i - 1) & 0xFFFFFFFFL)));
                }
            }
        }
        else {
            ds.writeShort(this.recordType);
            // For an empty list this writes the type, a length of 4 and then a zero int.
            ds.writeTruncatedShort(4);
            ds.writeInt(0);
        }
    }
}
