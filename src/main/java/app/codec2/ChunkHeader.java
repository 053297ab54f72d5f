/*
 * Holds a chunk's offset and its short kind code in plain public fields.
 */
package app.codec2;

public final class ChunkHeader {
    public int offset;
    public short kind;
}
