/*
 * Writes a NameRecord as its timestamp in 32 bits, flags12 in 16 bits, then the payload bytes,
 * giving a six-byte prefix before the payload.
 */
package app.graphics.imaging.wmf.writers;

import app.io2.BinaryWriter;
import font.table.model.NameRecord;
import app.graphics.core.metafile.records.EscapeRecord;

public class WriteLongShortIntRecord extends RecordHandler {

    @Override
    public boolean execute(EscapeRecord record, BinaryWriter writer) {
        NameRecord nameRecord = (NameRecord) record;

        writer.writeInt32((int) (nameRecord.timestamp & 0xFFFFFFFFL));
        writer.writeInt16((short) (nameRecord.flags12 & 0xFFFF));
        writer.writeBytes(nameRecord.payload);

        return true;
    }
}
