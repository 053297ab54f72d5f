package app.codec2;

/**
 * Decodes the bytes of one character of a multi-byte code page, as used by 'cmap' high-byte
 * subtables.
 */
public abstract class ByteHasher {
    public abstract String decode(byte[] data);

    /**
     * The decoder for a Windows 'cmap' encoding: 2 Shift-JIS, 3 GB2312, 4 Big5, 5 Wansung,
     * 6 Johab.
     */
    public static ByteHasher create(int platformId, int encodingId) {
        switch (encodingId) {
            case 2:
                return new ByteStringConverter(TextCodec.forName("shift_jis"));
            case 3:
                return new GbTextDecoder();
            case 4:
                return new ByteStringConverter(TextCodec.forName("big5"));
            case 5:
                return new ByteStringConverter(TextCodec.forName("euc-kr"));
            case 6:
                return new ByteStringConverter(TextCodec.forName("x-johab"));
            default:
                throw new IllegalArgumentException("Unsupported cmap encoding " + platformId + "/" + encodingId + ".");
        }
    }
}
