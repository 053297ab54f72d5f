/*
 * Holds a bit-packed text decoder for the record types that extend this class, and fixes their
 * record type at 0x4008. decode unmasks the bytes and skips a header whose bit length comes from
 * the first byte. It then reads runs made of a 5-bit count and a 2-bit width, using BitReader,
 * which serves values most-significant bit first even when they cross byte boundaries.
 */
package app.render.emf.emfplus;

public abstract class CompressedStringRecord extends EmfPlusRecord {
    @Override
    public int getType() {
        return 0x4008;
    }

    /**
     * Changes data in place: every byte after the first is XORed with 0x44, so decoding the same
     * array twice gives different text. An empty array holds no text and gives an empty string.
     */
    public static String decode(byte[] data) {
        if (data.length == 0) {
            return "";
        }
        // The header length in bits is the first byte's low six bits plus 8. For example, a first
        // byte of 0x05 gives 13: the loop skips 8 bits, leaving 5, and the check after it skips
        // those 5. A length of 16 skips 8 in the loop and 8 after it.
        int bits = ((data[0] & 0x3f) + 8);
        // The first byte is left unmasked because the header length was read from it and the
        // reader skips it as the first 8 header bits.
        for (int i = 1; i < data.length; i ++) {
            data[i] = (byte)(data[i] ^ 0x44);
        }
        BitReader source = new BitReader(data);
        // The do-while always consumes at least 8 bits, which is exactly the first byte, since the
        // header is never shorter than 8 bits.
        do {
            source.readBits(8);
            bits -= 8;
        } while (bits > 8);
        if (bits > 0) {
            source.readBits(bits);
        }
        StringBuilder builder = new StringBuilder();
        // The loop ends when the reader runs dry; readBits sets bitsLeft to 0 once the last byte
        // is used up.
        while (source.bitsLeft > 0) {
            int control = source.readBits(5);
            // A zero control ends the text, and so does -1, which readBits returns when a read
            // runs past the end.
            if (control <= 0) {
                break;
            }
            // The 2-bit field sets the width of the base or of the single character: 0 to 2 give 5
            // to 7 bits, and 3 gives 15 bits.
            int shift = source.readBits(2);
            if (control != 1) {
                // a run of characters, each a base value plus a short offset
                int first, offsetBits;
                // In wide runs the base has 15 bits and the offset width is (n + 2) * 2 for a
                // 2-bit n, so 4 to 10 bits. Narrow runs use n + 3, so 3 to 6 bits.
                if (shift == 0x03) {
                    first = source.readBits(15);
                    offsetBits = (source.readBits(2) + 2) << 1;
                } else {
                    first = source.readBits(5 + shift);
                    offsetBits = source.readBits(2) + 3;
                }
                // A control c above 1 emits c characters; with c = 3, base 100 and offsets 0, 1, 2
                // this appends char codes 100, 101, 102.
                do {
                    builder.append((char)(first + source.readBits(offsetBits)));
                    control -= 1;
                } while (control > 0);
            } else {
                // a single character
                if (shift != 3) shift += 5; else shift = 15;
                // Control 1 stands for one literal character, whose code is read directly in 5, 6,
                // 7 or 15 bits.
                builder.append((char)(source.readBits(shift)));
            }
        }
        return builder.toString();
    }

    public abstract static class BitSource {
        public abstract int readBits(int amount);
    }

    /**
     * Reads from a byte array most-significant bit first; current holds the byte being consumed
     * and bitsLeft the number of its low bits still unread.
     */
    public static class BitReader extends BitSource {
        public final byte[] bytes;
        public final int length;
        public int index;
        public int bitsLeft;
        public int current;

        public BitReader(byte[] source) {
            bytes = source;
            length = source.length;
            index = 0;
            // The source must hold at least one byte, which decode ensures by returning early on
            // an empty array. The first byte is not masked with 0xff, but every read masks down to
            // the unread low bits, so sign extension does not reach a result.
            current = source[0];
            bitsLeft = 8;
        }

        @Override
        public int readBits(int amount) {
            // When enough bits remain in the current byte, the wanted bits are shifted to the
            // bottom and masked. For example, current 0b10110010 with bitsLeft 8 and amount 3
            // leaves bitsLeft at 5 and returns 0b101.
            if (bitsLeft > amount) {
                bitsLeft -= amount;
                return ((1 << amount) - 1 & current >> bitsLeft);
            }
            else if (bitsLeft == amount) {
                int result = ((1 << amount) - 1) & current;
                if (++ index < length) {
                    bitsLeft = 8;
                    current = 0xff & bytes[index];
                } else {
                    bitsLeft = 0;
                    -- index;
                }
                return result;
            }
            else {
                // For a read that spans bytes, the remaining low bits of current become the high
                // part of the result, shifted left by the number of bits still needed.
                if (++ index < length) {
                    int result, moreBits;
                    moreBits = amount - bitsLeft;
                    result = (((1 << bitsLeft) - 1) & current) << moreBits;
                    // When more than 8 bits are still needed, the whole next byte fills the middle
                    // and a third byte supplies the rest, or -1 is returned if there is none. For
                    // example, 3 bits left and 15 wanted splits as 3 + 8 + 4.
                    if (moreBits > 8) {
                        moreBits -= 8;
                        result |= (0xff & bytes[index]) << moreBits;
                        if (++ index >= length) {
                            bitsLeft = 0;
                            -- index;
                            return -1;
                        }
                    } else if (moreBits == 8) {
                        result |= (0xff & bytes[index]);
                        if (++ index < length) {
                            bitsLeft = 8;
                            current = 0xff & bytes[index];
                        } else {
                            bitsLeft = 0;
                            -- index;
                        }
                        return result;
                    }
                    // The new byte supplies its top moreBits bits, and the rest of it stays unread
                    // for the next call.
                    bitsLeft = 8 - moreBits;
                    current = 0xff & bytes[index];
                    return result | (((1 << moreBits) - 1) & (current >> bitsLeft));
                }
                // With no next byte, the read returns -1 and leaves the reader empty.
                bitsLeft = 0;
                index -= 1;
                return -1;
            }
        }
    }
}
