/*
 * Entry of kind, token length and count, built from three consecutive ints of a flat lookup table;
 * toString shows kind through the CcittModeCode enum formatter.
 */
package bitstream;

import f.g.b.yf0.cache2.SourceKey;
import app.image.tiff.constants.CcittModeCode;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class CodeEntry {
    public byte kind;
    public byte tokenLength;
    public int count;
    public final SourceKey state = new SourceKey();

    // Constructor with parameters
    public CodeEntry(byte kind, byte tokenLength, int count, SourceKey state) {
        this.kind = kind;
        this.tokenLength = tokenLength;
        this.count = count;
        // Copy SourceKey fields
        this.state.m_enabled = state.m_enabled;
        this.state.m_name = state.m_name;
    }

    // fromArray: creates a CodeEntry from a flat int[] lookup table
    public static bitstream.CodeEntry fromArray(int[] lookup, int index) {
        // Entry index 2 reads lookup[6], [7] and [8]; the byte casts wrap values above 127 to
        // negatives.
        byte kind = (byte) lookup[index * 3];
        byte tokenLength = (byte) lookup[index * 3 + 1];
        int count = lookup[index * 3 + 2];

        SourceKey state = new SourceKey();
        state.m_enabled = true;
        return new bitstream.CodeEntry(kind, tokenLength, count, state.copy());
    }

    @Override
    public String toString() {
        return StringUtils.concatObjects(EnumFormatter.formatEnum(CcittModeCode.class, kind), count);
    }
}
