/*
 * Reads a 16-bit glyph count, a one-byte offset width and glyphCount plus one offsets of that
 * width, then reads the glyph data block sized from the final offset.
 */
package font.face;

/// <summary>
/// Glyph data offsets stored with a variable offset size
/// </summary>
public class LocaTable {
    public final short offsetSize;
    public final int glyphCount;
    public final int[] offsets;
    public final byte[] tableData;
    public final TableReader reader;

    public LocaTable(TableReader reader) {
        this.reader = reader;

        glyphCount = reader.reader.readUnsignedShortSwapped() & 0xFFFF;

        offsetSize = (short) (this.reader.reader.reader.readByte() & 0xFF);
        int entryCount = glyphCount + 1;
        int[] values = new int[entryCount];
        byte[] raw = this.reader.reader.readBytes(offsetSize * entryCount);
        // each offset is assembled big-endian from offsetSize bytes
        for (int i = 0; i < entryCount; i++) {
            for (int j = 0; j < offsetSize; j++) {
                values[i] |= raw[i * offsetSize + j] & 0xFF;
                // The shift is skipped after the last byte, so width 2 with bytes 0x01 0x02 gives
                // (1 << 8) | 2 = 258.
                if (offsetSize - j - 1 > 0) {
                    values[i] <<= 8;
                }
            }
        }
        offsets = values;

        tableData = this.reader.reader.readBytes(offsets[glyphCount] - 1);
    }
}
