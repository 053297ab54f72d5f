package app.codec2;

import java.util.Arrays;

/**
 * The string table of the LZW encoder: code c stands for the string of code prefixes[c] followed
 * by the byte suffixes[c]. slots is an open-addressed index of the (prefix, byte) pairs over 9973
 * entries, -1 marking an empty slot, probed in steps of 2039.
 */
public final class CodeTable {
    public short[] slots = new short[9973];
    public short[] prefixes = new short[4096];
    public byte[] suffixes = new byte[4096];
    public int nextCode;

    /** Forgets every added string; the first free code follows the literals and the clear and end codes. */
    public void reset(int literalBits) {
        Arrays.fill(this.slots, (short) -1);
        this.nextCode = (1 << literalBits) + 2;
    }

    /** Adds the string of prefix followed by b and returns its code. */
    public int addCode(short prefix, byte b) {
        int code = this.nextCode++;
        this.prefixes[code] = prefix;
        this.suffixes[code] = b;
        int slot = ((prefix ^ (short) (b << 8)) & '\uffff') % 9973;
        while (this.slots[slot] != -1) {
            slot = (slot + 2039) % 9973;
        }
        this.slots[slot] = (short) code;
        return code;
    }
}
