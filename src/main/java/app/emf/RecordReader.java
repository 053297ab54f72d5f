/*
 * Declares the contract for readers that fill an array of record headers from a stream, plus a
 * shared helper that reads one header as the stream position, a 32-bit type and a 32-bit size.
 */
package app.emf;

import app.graphics.core.metafile.records.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import com.aspose.slides.exceptions.EndOfStreamException;

/**
 * Kayıt okuyucularının soyut temel sınıfı.
 */
public abstract class RecordReader {
    public abstract boolean readRecords(RecordHeader[] headers, ByteStream stream);

    /**
     * Kayıt başlığını (konum, tür, boyut) okur; akış biterse false döner.
     */
    public static boolean readRecord(RecordHeader recHeader, ByteStream stream) {
        boolean ok = true;

        try {
            BinaryReader reader = new BinaryReader(stream);

            // Taken before either read, so offset is the header's first byte; if the stream ends
            // early, offset is already updated while type and size keep their old values.
            recHeader.offset = reader.baseStream.getPosition();

            long type = reader.readUInt32();
            long size = reader.readUInt32();
            recHeader.type = type & 0xFFFFFFFFL;
            // A size above 0x7FFFFFFF wraps to a negative int here, e.g. 0x80000000 becomes
            // -2147483648.
            recHeader.size = (int)size;

        } catch (EndOfStreamException eose) {
            ok = false;
        }

        return ok;
    }
}
