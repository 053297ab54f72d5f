/*
 * Decodes a RegionDataRecord body: an unsigned 32-bit size and a mode. If the size is non-zero,
 * one ArrayHolder is then read by ObjectRecord, and the number of bytes it consumed is checked
 * against that size.
 */
package app.parse.records;

import app.geometry.model.RecordHeader;
import app.geometry.model.RegionDataRecord;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import f.g.b.yf0.metafile2.ObjectRecord;
import app.imaging.core.metafile.objects.ArrayHolder;
import com.aspose.slides.exceptions.InvalidDataException;
import parser.handlers.TableParser;

public class ValidatedRecordReader extends TableParser {

    @Override
    public boolean parse(RecordHeader[] headerHolder, ByteStream stream) {
        BinaryReader reader = new BinaryReader(stream);
        RecordHeader header = headerHolder[0];
        RegionDataRecord data = new RegionDataRecord(header);

        data.dataSize = reader.readUInt32();
        data.regionMode = reader.readUInt32() & 0xffffffffL;
        // A zero size skips the region read entirely and leaves regionData unassigned.
        if ((data.dataSize & 0xffffffffL) > 0) {
            // Recorded before the read, so the difference afterwards is the number of bytes
            // ObjectRecord consumed.
            long beginPosition = reader.stream.position();
            ObjectRecord region = new ObjectRecord();
            data.regionData = (ArrayHolder) region.read(reader);
            // the region data must take exactly dataSize bytes
            if ((int) (reader.stream.position() - beginPosition) != (data.dataSize & 0xffffffffL))
                throw new InvalidDataException();
        }

        headerHolder[0] = data;
        return true;
    }

}
