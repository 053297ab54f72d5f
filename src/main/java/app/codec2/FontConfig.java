package app.codec2;

/**
 * What a font file record tells about its face without loading it: the header bytes, the Unicode
 * ranges and code pages the face covers, its kind and width codes, and where it sits in its file.
 */
public final class FontConfig {
    public ByteArrayKey header;
    public UnicodeRangeSet supportedChars;
    public ValuePair codePages;
    public int kind;
    public int width;
    public int index;
    public int size;

    public FontConfig(ByteArrayKey header, UnicodeRangeSet supportedChars, ValuePair codePages, int kind, int width, int index, int size) {
        this.header = header;
        this.supportedChars = supportedChars;
        this.codePages = codePages;
        this.kind = kind;
        this.width = width;
        this.index = index;
        this.size = size;
    }
}
