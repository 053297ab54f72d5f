/*
 * Bit-code record whose length and code are what BitWriter.writeCode consumes, plus an extra
 * value. TABLE holds seven such records, flattened as length, code, extra.
 */
package bitstream;

public class ParamTriple {
    public static final int[] TABLE;

    public int length; // How many bits long this code is
    public int code;   // integer value
    public int extra;

    static {
        TABLE = new int[21];
        int i = -1;
        TABLE[++i] = 7;
        TABLE[++i] = 3;
        TABLE[++i] = 0;
        TABLE[++i] = 6;
        TABLE[++i] = 3;
        TABLE[++i] = 0;
        TABLE[++i] = 3;
        TABLE[++i] = 3;
        TABLE[++i] = 0;
        TABLE[++i] = 1;
        TABLE[++i] = 1;
        TABLE[++i] = 0;
        TABLE[++i] = 3;
        TABLE[++i] = 2;
        TABLE[++i] = 0;
        TABLE[++i] = 6;
        TABLE[++i] = 2;
        TABLE[++i] = 0;
        TABLE[++i] = 7;
        TABLE[++i] = 2;
        TABLE[++i] = 0;
    }

    public static ParamTriple fromArray(int[] lookup, int index) {
        ParamTriple triple = new ParamTriple();
        // Record index 1 reads elements 3, 4 and 5; TABLE accepts indexes 0 through 6.
        triple.length = lookup[index * 3];
        triple.code = lookup[index * 3 + 1];
        triple.extra = lookup[index * 3 + 2];
        return triple;
    }
}
