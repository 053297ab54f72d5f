/*
 * Compresses each write call on its own using variable-width LZW. Codes start at 9 bits and grow
 * to 12; 256 clears the table and 257 ends the data. writeCode packs codes most significant bit
 * first and shares bitBuffer, bitMask and codeSize with write. Strings already seen live in a
 * 5021-slot hashed table of prefix and suffix pairs, which is reset at the start of each write and
 * whenever 12-bit codes run out.
 */
package f.g.a.mc.draw;

import app.codec2.ByteBuffer2;
import app.io2.ByteStream;

public class LzwEncoder extends FilterStream {

    public ByteBuffer2 bits;
    /**
     * Holds the partly filled output byte; bitMask marks the next bit to set, from 128 down to 1.
     */
    public int bitBuffer;
    public byte bitMask;
    public int codeSize;
    /**
     * A slot whose code is -1 is empty; any other slot maps a prefix code and suffix byte to its
     * own code.
     */
    public LzwEntry[] table;


    public final void writeCode (int code) {

        // Emits the low codeSize bits of code, highest first, so 256 at width 9 writes a 1
        // followed by eight 0s.
        for (int mask = 1 << codeSize - 1; mask != 0; mask >>= 1) {
            boolean bit = (mask & code) != 0;
            if (bit) bitBuffer |= bitMask;
            // After the lowest bit the mask reaches 0, which flushes the full byte and restarts at
            // 128.
            bitMask = (byte) (((bitMask & 0xff) >> 1) & 0xff);
            if (bitMask == 0) {
                inner.writeByte((byte) bitBuffer);
                bitBuffer = 0;
                bitMask = ((byte) 128);
            }
        }
    }

    @Override
    public void write(byte[] data, int offset, int length) {

        // Each call encodes only this slice, starting from a fresh state, as a complete stream.
        bits = new ByteBuffer2(java.util.Arrays.copyOfRange(data, offset, offset + length), false);
        bitBuffer = 0;
        bitMask = ((byte) 128);
        codeSize = 9;
        for (int i = 0; i < table.length; i++) {
            table[i].code = -1;
        }
        int currentPattern = this.bits.read(); // get the first char
        if (currentPattern == -1)
        {
            // With empty input the pending code becomes 257, so the output is 256, 257, 257.
            currentPattern = 257; // handle empty data stream
        }
        writeCode(256);
        int lastFreeCode = 258; // next free code, 256=CLEARCODE,
                                    //257=ENDOFDATA
        int nextByte = this.bits.read(); // get next byte
        while (nextByte != -1)
        {
            // Pattern 65 with byte 66 at width 9 hashes to 65 ^ 132 = 197. The result never
            // exceeds 4095, so it always falls inside the table.
            int h = currentPattern ^ (nextByte << codeSize - 8); // hash result
                int step; // probe step for collisions
                if (h == 0)
                {
                    step = 1;
                }
                else
                {
                    step = 5021 - h;
                }

                // Probes backwards by step, wrapping below zero, until it finds an empty slot or
                // the entry for this prefix and byte.
                while (table[h].code != -1 && (table[h].prefix != currentPattern || table[h].suffix != ((byte)nextByte))) 
                // search table until
                // empty slot found or // matching entry found
                {
                    h -= step;
                    if (h < 0)
                    {
                        h += 5021;
                    }
                }
                int lastCode = codeSize;
                // When the next free code reaches 2^codeSize, the width grows by one. At 12 bits
                // the pending code is written instead, a clear code follows, the table and width
                // reset, and encoding restarts from the next byte.
                if (lastFreeCode == 1 << lastCode) // is there space in code table?
                {
                    if (lastCode >= 12)
                    {
                        writeCode(currentPattern); // emit pending code at the current width
                        for (int i = 0; i < table.length; i++) // reset code table
                        {
                            table[i].code = -1;
                        }
                        writeCode(256); // reset compressor
                        lastFreeCode = 258;
                        codeSize = 9;
                        currentPattern = nextByte;
                        nextByte = bits.read(); // read next char
                        continue;
                    }
                    else
                    {
                        codeSize++;
                    }
                }
                // On a hit the pending string extends to the stored code. On a miss the new string
                // is recorded under the next free code, the pending code is written, and encoding
                // restarts from this byte.
                if (table[h].code != -1)
                {
                    currentPattern = table[h].code; // reconstruct found string
                }
                else { // add entry for appended string
                    table[h].code = lastFreeCode;
                    table[h].prefix = currentPattern;
                    table[h].suffix = ((byte) nextByte);
                    lastFreeCode++;
                    writeCode(currentPattern);
                    currentPattern = nextByte;
                }
                nextByte = bits.read(); // read next char
        }
        writeCode(currentPattern); // write last code
        writeCode(257); // write END code
        // write last covered byte
        if (bitMask != ((byte)128))
        {
            // Flushes a partly filled final byte, with its unused low bits left as 0.
            inner.writeByte((byte) bitBuffer);
        }
    }

    public LzwEncoder(ByteStream stream) {
        super(stream);
        inner = stream;
        // Entries are created once here; after that they are only reset by setting their code to
        // -1.
        table = new LzwEntry[5021];

        for (int index = 0; index < 5021; index++)
                {
                    table[index] = new LzwEntry();
                }
    }

    @Override
    public void close() {
        super.close();
    }

}
