/*
 * Writes integers little-endian to a ByteStream2, staging small values in one reused 16-byte
 * scratch array, and encodes chars with the TextCodec returned by getUnicode.
 */
package app.codec2;

public class DataWriter {

    public ByteStream2 sink;

    public byte[] scratch;

    public TextCodec encoder;

    public DataWriter(ByteStream2 sink) {
        this.encoder = TextCodec.getUnicode();
        this.sink = sink;
        this.scratch = new byte[16];
    }

    public final void writeByte(byte b) throws Exception {
        byte[] s = this.scratch;
        s[0] = b;
        this.sink.write(s, 0, 1);
    }

    public final void writeBytes(byte[] b) throws Exception {
        this.sink.write(b, 0, b.length);
    }

    /**
     * The low 32 bits go first, so the whole long comes out little-endian.
     */
    public final void writeLong(long v) throws Exception {
        this.writeInt( (int) v );
        this.writeInt( (int) ( v >>> 32 ) );
    }

    public final void writeShort(short i) throws Exception {
        byte[] s = this.scratch;
        s[0] = (byte) i;
        s[1] = (byte) ( i >>> 8 );
        this.sink.write(this.scratch, 0, 2);
    }

    public final void writeChars(char[] chars) throws Exception {
        // Empty input writes nothing and skips the encoder.
        if (chars.length == 0) return;
        byte[] t = this.encoder.getBytes(chars, 0, chars.length);
        this.sink.write(t, 0, t.length);
    }

    /**
     * The least significant byte goes first, so 0x01020304 is written as 04 03 02 01.
     */
    public final void writeInt(int i) throws Exception {
        byte[] s = this.scratch;
        s[0] = (byte) i;
        s[1] = (byte) ( i >>> 8 );
        s[2] = (byte) ( i >>> 16 );
        s[3] = (byte) ( i >>> 24 );
        this.sink.write(s, 0, 4);
    }
}
