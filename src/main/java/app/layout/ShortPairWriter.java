/*
 * Writes property records, each a 16-bit code followed by an operand. The operand is 1, 2, 3 or 4
 * bytes wide. writeSprm picks that width from bits 13 to 15 of the code, while the other wrappers
 * fix the width themselves. Strings go through the Unicode codec that the constructor sets.
 */
package app.layout;

import app.codec2.ByteStream2;
import app.codec2.TextCodec;
import app.codec2.DataWriter;

public final class ShortPairWriter extends DataWriter
{
    public ShortPairWriter(ByteStream2 stream)
    {
        super(stream);
        TextCodec encoding = TextCodec.getUnicode();
        encoder = encoding;
    }

    public final void writeShortInt(
        int fieldType,
        int value) throws Exception
    {
        // The casts keep only the low 16 bits of fieldType and of any short operand. The helpers
        // below do the same with a single byte, so a value of 300 written as a byte becomes 44.
        writeShort((short)fieldType);
        writeInt(value);
    }

    public final void writeShortShort(
        int fieldType,
        int value) throws Exception
    {
        writeShort((short)fieldType);
        writeShort((short)value);
    }

    public final void writeShortByte(
        int fieldType,
        int value) throws Exception
    {
        writeShort((short)fieldType);
        writeByte((byte)value);
    }

    public final void writeShortBool(
        int fieldType,
        boolean value) throws Exception
    {
        writeShort((short)fieldType);
        writeByte((byte)(value ? 1 : 0));
    }

    /**
     * Writes the sprm code and its operand; the operand size follows the sprm's spra bits
     * (13 to 15): 1 byte for 0 and 1, 2 bytes for 2, 4 and 5, 4 bytes for 3 and 3 bytes for 7.
     */
    public final void writeSprm(
        int sprm,
        int value) throws Exception
    {
        // For example, 0x4A43 shifted right by 13 gives 2, so that code takes a 2-byte operand. A
        // result of 6 falls to default and throws.
        switch ((sprm >> 13) & 7)
        {
            case 0:
            case 1:
                writeShortByte(sprm, value);
                break;
            case 2:
            case 4:
            case 5:
                writeShortShort(sprm, value);
                break;
            case 3:
                writeShortInt(sprm, value);
                break;
            case 7:
                // The 3-byte case writes the low 16 bits first and then bits 16 to 23 as one extra
                // byte.
                writeShortShort(sprm, value);
                writeByte((byte)(value >> 16));
                break;
            default:
                throw new IllegalArgumentException("A variable-size sprm has no fixed operand.");
        }
    }

    /**
     * These four wrappers all pass straight to writeSprm, so the width always comes from the code,
     * whatever the method name says.
     */
    public final void writeIndexedSprm(int sprm, int value) throws Exception
    {
        writeSprm(sprm, value);
    }

    public final void writeShortValue(int sprm, int value) throws Exception
    {
        writeSprm(sprm, value);
    }

    public final void writeIntValue(int sprm, int value) throws Exception
    {
        writeSprm(sprm, value);
    }

    public final void writePair(int sprm, int value) throws Exception
    {
        writeSprm(sprm, value);
    }

    /**
     * These three wrappers fix the operand width themselves and ignore the code's size bits.
     */
    public final void writeByteSprm(int sprm, int value) throws Exception
    {
        writeShortByte(sprm, value);
    }

    public final void writeWordSprm(int sprm, int value) throws Exception
    {
        writeShortShort(sprm, value);
    }

    public final void writeBoolSprm(int sprm, boolean value) throws Exception
    {
        writeShortBool(sprm, value);
    }
}
