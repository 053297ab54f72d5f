/*
 * Packs integer values into byte arrays and reads them back, in either byte order, starting at a
 * bit address. The count argument of writeBits and readBits counts whole bytes, which is why
 * readInt and readLong pass 4 and 8. Big-endian access may start on any bit; little-endian access
 * must start on a byte boundary. The nested types hold constant markers, text templates with
 * numbered placeholders, and separator strings.
 */
package app.arrays;

import com.aspose.slides.exceptions.NotImplementedException;

@Deprecated
public final class BitUtil {
    /**
     * Four distinct instances that carry no state, so they can only be told apart by reference.
     */
    public static final class Sentinel {
        public static final Sentinel FIRST = new Sentinel();
        public static final Sentinel SECOND = new Sentinel();
        public static final Sentinel THIRD = new Sentinel();
        public static final Sentinel FOURTH = new Sentinel();
    }

    public static final class Template {
        /**
         * EMPTY carries null text.
         */
        public static final Template EMPTY = new Template(null);
        /**
         * ${0} and ${1} fill the byte and bit counts named in the text, and ${2} fills the array
         * initializer.
         */
        public static final Template BYTE_ARRAY_COMMENT = new Template("/**\n * ${0} bytes (${1} bits)\n */\nprivate static final byte[] byteArray = ${2};");
        /**
         * ${0} appears twice here, once in the summary and once as the array length.
         */
        public static final Template CSHARP_ARRAY = new Template("//<summary>\n// ${0} bytes (${1} bits)\n//</summary>\nprivate static readonly byte[] byteArray = new byte[${0}] ${2};");
        public String text;

        public Template(String text) {
            this.text = text;
        }
    }

    public enum Separator {
        NONE(""), SPACE(" "), DOT("."), COMMA(","), HYPHEN("-");

        public String symbol;

        private Separator(String symbol) {
            this.symbol = symbol;
        }
    }

    /**
     * Writes the low bitCount bytes of value, one byte per loop step, and returns bitCount
     * unchanged. Example, big-endian, bitAddr 0, bitCount 2, value 0x1234: data[0] becomes 0x12
     * and data[1] becomes 0x34. Little-endian gives 0x34 then 0x12. Bytes of value above bitCount
     * are dropped.
     */
    public static int writeBits(long value, byte[] data, int bitAddr, int bitCount, boolean littleEndian) {
        int byteNumber = bitAddr / 8;
        int bitOffset = bitAddr % 8;

        if (littleEndian) {

            // Any bit offset throws NotImplementedException before data is touched.
            if (bitOffset != 0)
                throw new NotImplementedException();
            for (int i = 0; i < bitCount; i++) {

                data[byteNumber + i] = (byte)(value & 0xFF);
                value >>>= 8;
            }
        }
        else {

            if (bitOffset == 0) {
                // Filling from the last byte backwards puts the least significant byte last, so
                // the first byte is the most significant.
                for (int i = bitCount - 1; i >= 0; i--) {
                    data[byteNumber + i] = (byte)(value & 0xFF);
                    value >>>= 8;
                }
            }
            else {
                // keeps the low bits of the following byte and the high bits of the current one
                byte rightOver = (byte)(255 >>> bitOffset);
                // Example for bitOffset 3: rightOver is 0x1F and leftOver is 0xE0.
                byte leftOver = (byte)(255 << 8 - bitOffset);

                // Each step spreads one byte of value over two array bytes, so the write reaches
                // data[byteNumber + bitCount], one byte past the span, and the array must be that
                // long. Example: bitAddr 3, bitCount 1, value 0xFF on zeroed data gives data[0] =
                // 0x1F and data[1] = 0xE0, leaving the 3 leading and 5 trailing bits as they were.
                for (int i = bitCount - 1; i >= 0; i--) {

                    byte left = data[byteNumber + i + 1];
                    byte right = data[byteNumber + i];
                    byte valPart = (byte)(value & 0xFF);

                    data[byteNumber + i + 1] = (byte)((left & rightOver) | valPart << 8 - bitOffset);
                    // On the next, lower i this byte is read back as left, and that step keeps
                    // these low bits while filling the top bitOffset bits.
                    data[byteNumber + i] = (byte)((valPart & 0xFF) >> bitOffset | (right & leftOver));

                    value >>>= 8;
                }
            }

        }
        return bitCount;
    }

    /**
     * Builds the result by shifting it left 8 bits for each byte read. With more than 8 bytes, the
     * earliest bytes are shifted out of the long.
     */
    public static long readBits(byte[] data, int bitAddr, int bitCount, boolean littleEndian) {
        long value = 0;

        if (littleEndian) {

            if (bitAddr % 8 != 0)
                throw new NotImplementedException();

            int byteAddr = bitAddr / 8;
            // Walking backwards makes the byte at the highest index the most significant,
            // mirroring the little-endian write.
            for (int i = bitCount - 1; i >= 0; i--) {
                value = (value << 8) | (data[byteAddr + i] & 0xFF);
            }
        }
        else {

            int bitOffset = bitAddr % 8;
            if (bitOffset == 0) {
                int byteAddr = bitAddr / 8;

                for (int i = 0; i < bitCount; i++) {
                    value = (value << 8) | (data[byteAddr + i] & 0xFF);
                }
            }
            else {
                // Each result byte takes the low 8 - bitOffset bits of one array byte as its top
                // part and the top bitOffset bits of the next byte as its bottom part, so
                // data[byteAddr + bitCount] is read too. Example: data {0x1F, 0xE0}, bitAddr 3,
                // bitCount 1 gives 0xF8 | 0x07 = 0xFF, undoing the writeBits example.
                int rightShift = 8 - bitOffset;
                int leftShift = bitOffset;
                int byteAddr = bitAddr / 8;

                for (int i = 0; i < bitCount; i++) {

                    byte left = data[byteAddr + i];
                    byte right = data[byteAddr + i + 1];
                    value = (value << 8) | ((byte)(left << leftShift) & 0xFF) | ((byte)((right & 0xFF) >> rightShift) & 0xFF);
                }
            }
        }
        return value;
    }

    public static int readInt(byte[] data, int bitAddr, boolean littleEndian) {
        // Reads 4 bytes and keeps the low 32 bits of the long.
        return (int)(readBits(data, bitAddr, 4, littleEndian));
    }

    public static long readLong(byte[] data, int bitAddr, boolean littleEndian) {
        // Reads 8 bytes, which fill the whole long.
        return readBits(data, bitAddr, 8, littleEndian);
    }
}
