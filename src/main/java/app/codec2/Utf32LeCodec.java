/*
 * Reads UTF-32 little-endian code units. readInt assembles four bytes with the byte at offset as
 * the least significant, so 41 00 00 00 gives 0x41, and getKind reports the charset name.
 */
package app.codec2;

public final class Utf32LeCodec
        extends Utf32Detector
{
    @Override
    public final int
    readInt
            (
                    byte[] buff,
                    int offset
            )
    {
        // offset+3 must lie inside buff; otherwise ArrayIndexOutOfBoundsException is thrown.
        return
                (buff[offset + 3] & 0xff & 0xff) << 24
                        |
                        (buff[offset + 2] & 0xff & 0xff) << 16
                        |
                        (buff[offset + 1] & 0xff & 0xff) << 8
                        |
                        (buff[offset + 0] & 0xff & 0xff);
    } // readInt

    @Override
    public final String
    getKind()
    {
        return "UTF-32LE";
    } // getKind

} // class Utf32LeCodec
