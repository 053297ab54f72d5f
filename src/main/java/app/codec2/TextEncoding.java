package app.codec2;

public abstract class TextEncoding {
    public abstract int getCodePage(int value);

    public abstract String decode(byte[] bytes);

    public abstract String encode(byte[] bytes);

    /** The number of bytes the code point takes in this encoding. */
    public int getByteCount(int codePoint) {
        return 1;
    }

    public static TextEncoding forCodePage(int codePage) {
        // Code page 2 is handled by SymbolEncoding. Any other code page goes through CodePages
        // with 1252 passed as the fallback.
        if (codePage == 2) {
            return new SymbolEncoding();
        }
        return new CellOutcome(TextCodec.forCodePage(CodePages.codePageOrDefault(codePage, 1252)));
    }
}
