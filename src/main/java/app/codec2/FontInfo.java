package app.codec2;

/**
 * What a font file tells about one of its fonts without loading it: names, style flags, kind and
 * the character coverage.
 */
public final class FontInfo {
    public FontSource source;
    public String fullName;
    public String family;
    public StringKeyMap<String> familyNames;
    public StringKeyMap<String> fullNames;
    public int fontFlags;
    public boolean isTrueTypeCollection;
    public boolean isCff;
    public int fileIndex;
    public String version;
    public ByteArrayKey panose;
    public UnicodeRangeSet unicodeRanges;
    public ValuePair codePageRange;

    public FontInfo(FontSource source, String fullName, String family, StringKeyMap<String> familyNames, StringKeyMap<String> fullNames, int fontFlags, boolean isTrueTypeCollection, boolean isCff, int fileIndex, String version, ByteArrayKey panose, UnicodeRangeSet unicodeRanges, ValuePair codePageRange) {
        this.source = source;
        this.fullName = fullName;
        this.family = family;
        this.familyNames = familyNames;
        this.fullNames = fullNames;
        this.fontFlags = fontFlags;
        this.isTrueTypeCollection = isTrueTypeCollection;
        this.isCff = isCff;
        this.fileIndex = fileIndex;
        this.version = version;
        this.panose = panose;
        this.unicodeRanges = unicodeRanges;
        this.codePageRange = codePageRange;
    }
}
