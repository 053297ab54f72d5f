package app.layout;

// Reading/writing helpers for strings stored as UTF-16 with a trailing
// 2-byte terminator.
public final class StringCodec
{
    // The string encoding used for reading and writing.
    public static app.codec2.TextCodec codec = app.codec2.TextCodec.getUnicode();

    // Reads 'length' bytes and decodes everything but the trailing
    // 2-byte terminator.
    public static String readString(app.codec2.BinaryReader2 reader, int length) throws Exception
    {
        // A zero length reads no bytes at all. The terminator subtraction below therefore never
        // runs on an empty field.
        if (length == 0)
        {
            return "";
        }

        byte[] buffer = reader.readBytes(length);

        return codec.decodeString(buffer, 0, length - 2);
    }

    // Writes the encoded characters followed by a 2-byte terminator and
    // returns the number of bytes written.
    public static int writeString(String value, app.codec2.DataWriter writer) throws Exception
    {
        // Example: "abc" needs 2 + 3 * 2 = 8 bytes, and 8 is also the count returned to the
        // caller.
        int capacity = 2 + value.length() * 2; // +2 for the terminating null
        byte[] encoded = new byte[capacity];
        codec.encodeToBuffer(value, value.length(), encoded, 0);

        writer.sink.write(encoded, 0, encoded.length);
        return encoded.length;
    }
}
