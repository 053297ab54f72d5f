/*
 * Holds one JPEG quantization table: a header byte with precision in the high nibble and
 * destination index in the low, plus 64 values in natural order. Tables come from parsing a DQT
 * segment or from scaling a base table by a factor.
 */
package imaging.jpeg;

import app.collections2.ResizableArray;
import app.core.lib.imaging.jpegformat.ZigZagTable;
import app.helpers.Calculations;

public class QuantTable2 {
    public byte header;
    public int[] values;

    public QuantTable2() {
        values = new int[64];
    }

    public static QuantTable2 createScaled(byte tableIndex, byte[] baseValues, int scaleFactor, boolean clampTo8Bits) {
        QuantTable2 table = new QuantTable2();
        // header starts at zero, so it ends up equal to tableIndex.
        int header = (table.header = (byte) (tableIndex & 255 | table.header & 255 & 0x168)) & 255;
        table.header = (byte) (header | 0);

        for (int i = 0; i < 64; ++i) {
            int value = Calculations.quotientProductSum((int) baseValues[i] & 255, scaleFactor, 50, 100);
            // Every entry stays in 1 to 32767, or 1 to 255 with clampTo8Bits, so no entry is zero.
            if (value <= 0) {
                value = 1;
            } else if (value > 32767) {
                value = 32767;
            }

            if (clampTo8Bits && value > 255) {
                value = 255;
            }

            table.values[i] = (short) value;
        }

        return table;
    }

    public static QuantTable2[] readTables(final JpegScanReader reader) {
        ResizableArray<QuantTable2> result = new ResizableArray<>();
        int[] readArr = {0};
        reader.readWord(readArr);
        int segmentEnd = readArr[0];
        int offset = 2;

        // The segment length counts its own two bytes; one 8-bit table is 2 + 1 + 64 = 67 bytes, a
        // 16-bit one adds 64 more.
        while (offset < segmentEnd) {
            QuantTable2 table = new QuantTable2();
            readArr = new int[]{0};
            reader.readByte(readArr);
            table.header = (byte) readArr[0];
            ++offset;

            for (int i = 0; i < 64; ++i) {
                int v;
                // precision 0 means 8-bit entries, otherwise 16-bit
                if ((table.getPrecision() & 255) == 0) {
                    readArr = new int[]{0};
                    reader.readByte(readArr);
                    v = readArr[0];
                    ++offset;
                } else {
                    readArr = new int[]{0};
                    reader.readWord(readArr);
                    v = readArr[0];
                    offset += 2;
                }

                // Entries arrive in zigzag order and are stored at ZigZagTable.order[i].
                table.values[ZigZagTable.order[i]] = v & 0xffff;
            }

            result.appendItem(table);
        }

        return result.toArray(new QuantTable2[0]);
    }

    public byte getPrecision() {
        return (byte) ((header & 255) >> 4);
    }

    public byte getIndex() {
        return (byte) (header & 255 & 15);
    }
}
