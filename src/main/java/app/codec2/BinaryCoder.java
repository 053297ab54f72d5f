/*
 * Scores how well a byte buffer matches a table of three-byte values, returning 0 to 98.
 * estimateRatio maps each byte through the 256-entry input table and passes the non-zero results
 * to a ContextModel. The model keeps the last three passed bytes as a 24-bit value and counts how
 * many of those values appear in its sorted key table.
 */
package app.codec2;

public abstract class BinaryCoder extends Token {
    public static int estimateRatio(CharsetDetector detector, int[] keys, byte[] values) {
        boolean repeat;
        ContextModel table = new ContextModel(keys, values);
        // Nothing here or in update changes lastByte, so only runs of the mapped value 32 are
        // collapsed.
        table.lastByte = 32;
        repeat = false;
        while (true) {
            if (table.low >= detector.length) {
                break;
            }
            byte b = detector.buffer[table.low];
            table.low++;
            int bits = (b & 255) & 255;
            byte b2 = table.input[bits];
            if (b2 != 0) {
                // A mapped 0 drops the byte, and consecutive mapped 32s are fed only once: mapped
                // 65, 32, 32, 66 feeds 65, 32, 66.
                if (!(b2 == table.lastByte && repeat)) {
                    table.update(b2 & 255);
                }
                if (b2 == table.lastByte) {
                    repeat = true;
                } else {
                    repeat = false;
                }
            }
        }
        // The closing 32 forms one last window and makes count at least 1, so the division below
        // is defined.
        table.update(table.lastByte & 255);
        double ratio = ((double) table.matches) / ((double) table.count);
        // Ratios above 0.33 score 98, and lower ones scale linearly, so 0.1 gives 30.
        if (ratio > 0.33d) {
            return 98;
        }
        return (int) (300.0d * ratio);
    }

    public static final class NamedTable {
        public String name;
        public int[] values;

        public NamedTable(String name2, int[] values2) {
            this.name = name2;
            this.values = values2;
        }
    }

    public static final class ContextModel {
        public byte[] input;
        public int[] table;
        public byte lastByte;
        public int low = 0;
        public int high = 0;
        public int matches;
        public int count;

        public ContextModel(int[] table2, byte[] input2) {
            this.table = table2;
            this.input = input2;
            this.high = 0;
            this.matches = 0;
            this.count = 0;
        }

        public final void update(int key) {
            // For example, high 0x414243 with key 0x44 becomes 0x424344.
            this.high = ((key & 255) + (this.high << 8)) & 16777215;
            this.count++;
            // Binary search of the sorted table for the current three-byte value
            int i = this.table[32] <= this.high ? 32 : 0;
            int test = i + 16;
            if (this.table[test] <= this.high) {
                i = test;
            }
            int test2 = i + 8;
            if (this.table[test2] <= this.high) {
                i = test2;
            }
            int test3 = i + 4;
            if (this.table[test3] <= this.high) {
                i = test3;
            }
            int test4 = i + 2;
            if (this.table[test4] <= this.high) {
                i = test4;
            }
            int test5 = i + 1;
            if (this.table[test5] <= this.high) {
                i = test5;
            }
            // The steps reach index 63, so the table needs 64 ascending entries; if even table[0]
            // exceeds high, i becomes -1 and counts as no match.
            if (this.table[i] > this.high) {
                i--;
            }
            int result = i;
            if (result < 0 || this.table[result] != this.high) {
                result = -1;
            }
            if (result >= 0) {
                this.matches++;
            }
        }
    }
}
