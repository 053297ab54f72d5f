package app.codec2;

/**
 * Text encoding of a metafile font whose charset maps to a Windows code page (the name
 * TextEncoding.forCodePage gives it); both directions read the bytes as text of that code page.
 */
public final class CellOutcome extends TextEncoding {
    public final TextCodec codec;

    public CellOutcome(TextCodec codec) {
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
