/*
 * Reads four 32-bit header values into a ByteArrayRecord, then one data block whose length is
 * valueThree + valueFour. The first valueThree bytes are decoded as little-endian UTF-16 into
 * label, and the remaining valueFour bytes are copied into extraBytes. The record replaces the
 * header in records[0].
 */
package app.emf.records;

import app.emf.RecordReader;
import app.graphics.core.metafile.records.ByteArrayRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.encoding.CodePageEncoding;
import app.wmf.math.ValueConverter;
import app.text.SystemArray;

public class CompressedDataReader extends RecordReader {

    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        ByteArrayRecord record = new ByteArrayRecord(records[0]);

        BinaryReader binaryReader = new BinaryReader(stream);
        record.valueOne = binaryReader.readLong() & 0xFFFFFFFFL;
        record.valueTwo = binaryReader.readLong() & 0xFFFFFFFFL;
        record.valueThree = binaryReader.readLong();
        record.valueFour = binaryReader.readLong();

        // The sum wraps to 32 bits. For example, valueThree 10 and valueFour 6 read 16 bytes,
        // giving a five-character label and 6 extra bytes.
        long size = (record.valueThree & 0xFFFFFFFFL) + (record.valueFour & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        // When both lengths are zero nothing is read, and dataBytes, label and extraBytes are not
        // assigned here.
        if ((size & 0xFFFFFFFFL) > 0) {
            record.dataBytes = binaryReader.readBytes((int)size);
            record.label = CodePageEncoding.getUnicodeLittleEndian().getString(record.dataBytes, 0, (int)record.valueThree);

            byte[] extraBytes = new byte[(int)record.valueFour];
            ValueConverter.copyArrayElements(SystemArray.wrap(record.dataBytes), (int)record.valueThree, SystemArray.wrap(extraBytes), 0, (int)record.valueFour);
            record.extraBytes = extraBytes;
        }

        records[0] = record;

        return true;
    }
}
