package app.codec2;

// Single-byte symbol encoding: decoded bytes map into the U+F000 block;
//  the code-page text uses code page 1252.
public final class SymbolEncoding extends TextEncoding {

    /**
     * Returns 1 whatever the method argument is.
     */
    @Override
    public int getCodePage(int method) {
        return 1;
    }

    @Override
    public String encode(byte[] bytes) {
        return TextCodec.forCodePage(1252).decodeOrNull(bytes);
    }

    /**
     * Masking with 0xFF stops sign extension. For example, byte 0x41 becomes U+F041 and byte -1
     * becomes U+F0FF.
     */
    @Override
    public String decode(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length);
        for (byte b : bytes) {
            sb.append((char) ((b & 0xFF) + 0xF000));
        }
        return sb.toString();
    }
}
