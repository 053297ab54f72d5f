/*
 * Reads a 32-bit byte count and then that many bytes, and stores both on a ChecksumRecord that
 * replaces the caller's header in output[0].
 */
package app.parse.records;

import app.geometry.model.ChecksumRecord;
import app.geometry.model.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import com.aspose.slides.exceptions.InvalidDataException;
import parser.handlers.TableParser;

public class ArrayRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] output, ByteStream s) {
        ChecksumRecord v = new ChecksumRecord(output[0]);
        BinaryReader br = new BinaryReader(s);
        v.ticks = br.readUInt32();
        // the data must fit in the record after its 12 bytes of header and length
        if (v.ticks > v.size - 12L)
            throw new InvalidDataException();
        // A count of zero leaves bitmapBytes unset. For example, a record size of 40 allows at
        // most 28 data bytes.
        if ((v.ticks & 4294967295L) > 0L)
            v.bitmapBytes = br.readBytes((int)v.ticks);

        output[0] = v;
        return true;
    }
}
