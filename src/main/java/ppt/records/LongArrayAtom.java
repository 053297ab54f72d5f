/*
 * Stores an array of unsigned 32-bit values for record type 1042. Each value is kept in a long and
 * written back as its low 32 bits.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import java.util.Arrays;

public class LongArrayAtom extends Record {
    public long[] values;

    public LongArrayAtom() {
        RecordHeader recordHeader = header;
        recordHeader.type = 1042;
        recordHeader.instance = 0;
    }

    @Override
    public void readData(BinaryReader binaryReader) {
        // Trailing bytes that do not fill a whole value are ignored, so length 10 yields 2 values.
        int count = header.length / 4;
        if (count < 0) {
            throw new com.aspose.slides.exceptions.Exception("Read Error! Invalid record length in LongArrayAtom.");
        }
        // The array starts at no more than 1024 slots and doubles, up to count, as values arrive.
        // A large stated length therefore does not allocate everything before any data is read.
        long[] jArr = new long[Math.min(count, 1024)];
        for (int i = 0; i < count; i++) {
            if (i == jArr.length) {
                jArr = Arrays.copyOf(jArr, (int) Math.min((long) count, (long) jArr.length * 2));
            }
            jArr[i] = binaryReader.readUInt32();
        }
        values = jArr;
    }

    @Override
    public void writeData(BinaryWriter binaryWriter) {
        int i = 0;
        while (true) {
            long[] jArr = values;
            if (i < jArr.length) {
                binaryWriter.writeInt32((int) (jArr[i] & 4294967295L));
                i++;
            } else {
                return;
            }
        }
    }

    @Override
    public int getDataSize() {
        return values.length * 4;
    }
}
