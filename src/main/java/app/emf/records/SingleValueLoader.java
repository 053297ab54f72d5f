/*
 * Reads one signed 32-bit integer into the savedDc field of a SaveDcRecord built from the header
 * in slot 0, then puts that record in slot 0.
 */
package app.emf.records;

import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.SaveDcRecord;
import app.emf.RecordReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;

public class SingleValueLoader extends RecordReader {
    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        SaveDcRecord destination = new SaveDcRecord(records[0]);
        destination.savedDc = new BinaryReader(stream).readInt32();
        records[0] = destination;
        return true;
    }
}
