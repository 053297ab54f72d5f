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

    /** Records that tell the same, so a font chosen for one serves the other. */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof FontConfig)) {
            return false;
        }
        FontConfig o = (FontConfig) other;
        return java.util.Objects.equals(header, o.header) && java.util.Objects.equals(supportedChars, o.supportedChars)
                && java.util.Objects.equals(codePages, o.codePages) && kind == o.kind && width == o.width
                && index == o.index && size == o.size;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(header, supportedChars, codePages, kind, width, index, size);
    }
}
