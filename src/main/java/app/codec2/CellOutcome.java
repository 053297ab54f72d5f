package app.codec2;

/**
 * Text encoding of a metafile font whose charset maps to a Windows code page; both directions
 * read the bytes as text of that code page.
 */
public final class CodePageEncoding extends TextEncoding {
    public final TextCodec codec;

    public CodePageEncoding(TextCodec codec) {
        this.codec = codec;
    }

    @Override
    public int getCodePage(int value) {
        return codec.info.codePage;
    }

    @Override
    public int getByteCount(int codePoint) {
        return codec.encode(new String(Character.toChars(codePoint))).length;
    }

    @Override
    public String decode(byte[] bytes) {
        return codec.decodeOrNull(bytes);
    }

    @Override
    public String encode(byte[] bytes) {
        return codec.decodeOrNull(bytes);
    }
}
