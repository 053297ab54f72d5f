/*
 * Reads primitive values from a ByteStream2 through a BinaryReader2. Each 16-bit and 32-bit value
 * is passed through FieldOps2.swapShort or swapInt, while single bytes, byte arrays and chars are
 * read without swapping.
 */
package app.codec2;

public final class StreamReader
{
    public BinaryReader2 source;
    
    public StreamReader(final ByteStream2 stream) {
        this.source = new BinaryReader2(stream);
    }
    
    public final byte readByte() throws Exception {
        return this.source.readByte();
    }
    
    public final int readInto(final byte[] buffer, final int count) throws Exception {
        // Bypasses BinaryReader2 and reads straight from its underlying stream into the buffer's
        // start, returning that stream's own count.
        return this.source.source.read(buffer, 0, count);
    }
    
    public final byte readUnsignedByte() throws Exception {
        // Returns the same signed byte as readByte; mask it with 0xFF to get 0..255.
        return this.source.readByte();
    }
    
    public final int readUInt24() throws Exception {
        // The three bytes are read most significant first: bytes 01 02 03 give 0x010203, which is
        // 66051.
        final byte[] bytes = this.source.readBytes(3);
        int value = 0;
        int multiplier = 1;
        for (int i = 2; i >= 0; --i) {
            value += (bytes[i] & 0xFF) * multiplier;
            multiplier <<= 8;
        }
        return value;
    }
    
    public final short readShort() throws Exception {
        return FieldOps2.swapShort(this.source.readShort());
    }
    
    public final short readShortLittleEndian() throws Exception {
        return FieldOps2.swapShort(this.source.readShort());
    }
    
    public final int readUnsignedShort() throws Exception {
        return FieldOps2.swapInt(this.source.readInt());
    }
    
    public final int readUInt16() throws Exception {
        // Masking keeps the swapped 16 bits as 0..65535 instead of sign-extending them.
        return FieldOps2.swapShort(this.source.readShort()) & 0xFFFF;
    }

    public final int readUInt32() throws Exception {
        return FieldOps2.swapInt(this.source.readInt());
    }

    public final int readInt() throws Exception {
        return FieldOps2.swapInt(this.source.readInt());
    }
    
    public final char[] readChars(final int count) throws Exception {
        final char[] chars = new char[count];
        for (int i = 0; i < count; ++i) {
            // Each byte maps to one char in 0..255.
            chars[i] = (char)(this.source.readByte() & 0xFF);
        }
        return chars;
    }
    
    public final byte[] readBytes(final int count) throws Exception {
        return this.source.readBytes(count);
    }
}
