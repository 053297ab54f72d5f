package font.opentype.layout;

/**
 * A PostScript binary lexer that decodes Type 1 binary blobs.
 * <p>
 * This lexer extends {@link ParserBase} to handle the binary charstring
 * sections found in Type 1 fonts. A block starts at an "RD" or "-|" marker;
 * each byte is decrypted with {@link Cipher2} and buffered.
 * <p>
 * The lexer buffers the decoded bytes and exposes the associated lengths
 * through the {@link TableSink} contract.
 */
public class BinaryDataLexer extends ParserBase implements TableSink {
    /**
     * Accumulates the decrypted bytes of the current block.
     */
    public ByteWriter2 charBuffer;
    /**
     * Decrypted payload of the closed block, without the leading lenIV bytes.
     */
    public byte[] decodedData;
    /**
     * Declared length of the binary block; sizes the buffer.
     */
    public int binaryLength;
    /**
     * Size value set through {@link #setLength(int)}.
     */
    public int dataOffset;
    /**
     * Decryptor applied to each incoming byte.
     */
    public Cipher2 cipher;

    /**
     * Creates a binary lexer parented to an existing context.
     */
    public BinaryDataLexer(ParserConfig state, ParserBase host) {
        super(state, host);
        this.inclusive = true;

        this.startMarkers = new byte[][] {
                app.encoding.CodePageEncoding.getAscii().encodeString("RD "),
                app.encoding.CodePageEncoding.getAscii().encodeString("-| "),
                app.encoding.CodePageEncoding.getAscii().encodeString("RD"),
                app.encoding.CodePageEncoding.getAscii().encodeString("-|") };

        this.endMarkers = new byte[][] { app.encoding.CodePageEncoding.getAscii().encodeString(" ND\r"),
                app.encoding.CodePageEncoding.getAscii().encodeString(" ND\n"),
                app.encoding.CodePageEncoding.getAscii().encodeString(" |-\r"),
                app.encoding.CodePageEncoding.getAscii().encodeString(" |-\n"),
                app.encoding.CodePageEncoding.getAscii().encodeString("ND\r"),
                app.encoding.CodePageEncoding.getAscii().encodeString("ND\n"),
                app.encoding.CodePageEncoding.getAscii().encodeString("|-\r"),
                app.encoding.CodePageEncoding.getAscii().encodeString("|-\n"),
                app.encoding.CodePageEncoding.getAscii().encodeString(" noaccess def"),
                app.encoding.CodePageEncoding.getAscii().encodeString("noaccess def"),
        };
    }

    /**
     * Publishes the decrypted payload once the Type 1 block closes.
     */
    @Override
    public void emit() {
        // The first lenIV decrypted bytes are dropped, clamped to what was buffered. With lenIV 4
        // and 10 bytes, the payload is 6 bytes. A negative lenIV drops nothing; a lenIV beyond the
        // buffer yields an empty array.
        int skip = Math.max(0, Math.min(source.chunkSize, charBuffer.position));
        int length = charBuffer.position - skip;
        decodedData = new byte[length];
        app.text.SystemArray.copyRange(app.text.SystemArray.wrap(charBuffer.bytes), skip,
                app.text.SystemArray.wrap(decodedData), 0, length);

        super.emit();
    }

    /**
     * Prepares the binary buffer once the parser resolves the preceding length
     * token.
     */
    @Override
    public void processStack() {
        super.processStack();
        // The capacity is clamped to [0, data.length], so a negative or oversized declared length
        // cannot size the buffer past the input.
        charBuffer = new ByteWriter2(Math.max(0, Math.min(binaryLength, data.length)));
    }

    /**
     * Streams each ciphertext byte through the Type 1 decipher before storing it.
     */
    @Override
    public void onByte(int b) {
        // b is an index into data, not the byte value. The byte is decrypted and buffered before
        // the base class processes it.
        byte decrypted = cipher.decrypt(data[b]);
        charBuffer.write(decrypted);
        super.onByte(b);
    }

    /**
     * @return declared length of the binary block.
     */
    @Override
    public final int getCount() {
        return binaryLength;
    }

    /**
     * @return size value set through {@link #setLength(int)}.
     */
    @Override
    public final int getSize() {
        return dataOffset;
    }

    /**
     * Resets buffers and cryptographic state between sections.
     */
    @Override
    public void reset() {
        decodedData = null;
        charBuffer = null;
        // Each reset installs a new Cipher2 instance, so every block decrypts from a new cipher
        // object.
        cipher = new Cipher2(1);

        super.reset();
    }

    /**
     * Receives the declared binary block length from a length token.
     */
    @Override
    public final void setOffset(int value) {
        // The declared length arrives through setOffset, not setLength.
        binaryLength = value;
    }

    /**
     * Receives the size value reported by {@link #getSize()}.
     */
    @Override
    public final void setLength(int value) {
        // This feeds getSize only and does not affect buffering.
        dataOffset = value;
    }
}
