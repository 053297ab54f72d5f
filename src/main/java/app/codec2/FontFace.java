/*
 * Holds the parsed data and metrics of one font and derives from them a file name, a display name,
 * unit scaling, mapped text and the subset writer used to embed the font. Most state sits in
 * public fields filled elsewhere. The methods read fontFile, family, style, uniqueId, unitsPerEm,
 * glyphMap and openType, and getCachedName stores its result in cachedName.
 */
package app.codec2;

import app.text.StyleGuid;

public final class FontFace {
    public FontSource fontFile;
    public int uniqueId;
    public String family;
    public String style;
    public int unitsPerEm;
    public LevelTable glyphMap;
    public LevelTable nameTable;
    public LevelTable headerTable;
    public LevelTable levelTable;
    public FontTable glyphTable;
    public GlyphList<Integer> glyphIds;
    public boolean subsetted;
    public int ascent;
    public int descent;
    public int leftBearing;
    public int bottomBearing;
    public int rightBearing;
    public float scale;
    public int capHeight;
    public int styleWeight;
    public short styleFlags;
    public short pitch;
    public String cachedName;
    public boolean fixedPitch;
    public boolean serif;
    public boolean vertical;
    public String fullName;
    public boolean embedded;
    public boolean openType; //use OTF extension instead of TTF
    public boolean enabled = true;
    public boolean hasCmap;
    public boolean hasGlyf;
    public int collectionIndex;
    public int xMin;
    public int yMin;
    public int xMax;
    public int yMax;
    public FontBounds bounds;
    public FontBounds ascentBounds;
    public FontBounds metricsBounds;
    public boolean useTypoMetrics;
    public float italicSlope;
    public boolean eastAsian;
    public UnicodeRangeSet unicodeRanges;
    public boolean previewAndPrintOnly;
    public boolean lightWeight;
    public int italicAngle;
    public int underline;
    public String cidRegistry;
    /** Text in this font keeps its case (no case mapping for display, as for symbol fonts). */
    public boolean keepCase;
    /** Runs in this font lay out as blocks of their own, not inline. */
    public boolean blockLevel;

    /**
     * Puts a dash between each pair of entries; a null entry adds nothing but keeps its dashes, so
     * a, null, b gives a--b and an empty array gives an empty string.
     */
    public static String joinWithDash(String[] strings) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < strings.length; i++) {
            String s = strings[i];
            if (s != null) {
                builder.append(s);
            }
            if (i < strings.length - 1) {
                builder.append("-");
            }
        }
        return builder.toString();
    }

    /**
     * Returns null when there is no font source. A source that is Identifiable supplies the name
     * directly; otherwise a 16-byte value is built from the hash codes of family and style plus
     * uniqueId, turned into a StyleGuid, and given an otf or ttf extension according to openType.
     */
    public final String buildFileName() {
        if (fontFile == null) {
            return null;
        }
        //use the source's own identifier when it has one
        Object fontFile2 = Identifiable.class.isInstance(fontFile) ? fontFile : null;
        Identifiable ec = (Identifiable)fontFile2;
        if (ec != null) {
            return ec.getIdentifier();
        }
        // Bytes 12 to 15 stay zero, and the same family, style and id always fill the value with
        // the same bytes.
        byte[] value = new byte[16];
        ArrayUtils2.writeIntLittleEndian(family.hashCode(), value, 0);
        ArrayUtils2.writeIntLittleEndian(uniqueId, value, 4);
        ArrayUtils2.writeIntLittleEndian(style.hashCode(), value, 8);
        StyleGuid guid = new StyleGuid(value);
        return StringUtils2.format("{0}.{1}",
                guid.toString(), (openType ? "otf" : "ttf"));
    }

    /**
     * Divides txtSize by unitsPerEm / size; with unitsPerEm 2048 and size 1000, a txtSize of 1024
     * becomes 500.
     */
    public final float scaleToUnits(float txtSize, float size) {
        float scalingFactor = (unitsPerEm / size);
        float textSize = (txtSize / scalingFactor);
        return textSize;
    }

    public final String mapText(String s) {
        //replace each code point by its mapped value from the glyph map, where there is one
        CharSource enumerator = new CharSource(s);
        StringBuilder builder = new StringBuilder();
        while (enumerator.hasNext()) {
            int c = enumerator.nextCodePoint();
            // Code points the glyph map marks as unmapped are kept as they are; otherwise a found
            // entry replaces the code point with its key.
            LevelEntry pair = glyphMap.isUnmapped(c, false) ? null : glyphMap.lookup(c);
            if (pair != null) {
                c = pair.key;
            }
            builder.append(StreamUtil.codePointToString(c));
        }
        return builder.toString();
    }

    /**
     * The bitmap flag wins: it selects SimpleTrueTypeSubset whatever openType says. Otherwise
     * openType selects CffFontSubset, and the remaining case gets TrueTypeSubset.
     */
    public final ResolverBase createWriter(boolean allowEmbeddedBitmapGlyphs, boolean expandComposites,
                                        boolean encodeAsMacRoman) {
        if (allowEmbeddedBitmapGlyphs) {
            return new SimpleTrueTypeSubset(this);
        }
        if (openType) {
            return new CffFontSubset(this, expandComposites);
        }
        return new TrueTypeSubset(this, encodeAsMacRoman);
    }

    public final ResolverBase createDefaultWriter(boolean colorFont) {
        // colorFont is passed as the bitmap flag, so a color font gets SimpleTrueTypeSubset and
        // any other font gets the CFF or TrueType writer, without composite expansion or Mac Roman
        // encoding.
        return createWriter(colorFont, false, false);
    }

    public final String getCachedName() {
        // Built from style, family and uniqueId in that order and then reused, and rebuilt
        // whenever hasText reports no text. Example: style Bold, family Arial and id 7 give
        // Bold-Arial-7.
        if (!StringUtil.hasText(cachedName)) {
            cachedName = joinWithDash(new String[] { style, family, Integer.toString(uniqueId) });
        }
        return cachedName;
    }

}
