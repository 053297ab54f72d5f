package app.layout;

import app.codec2.ByteStream2;
import app.codec2.TextCodec;
import app.codec2.DataWriter;

/**
 * Each field is written as a 16-bit type code followed by its value. Text is encoded with the
 * Unicode code page set in the constructor.
 */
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
        // Booleans take one byte: 1 for true, 0 for false.
        writeByte((byte)(value ? 1 : 0));
    }
}
