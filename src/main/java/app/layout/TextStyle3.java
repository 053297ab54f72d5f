package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.FieldOps2;
import app.codec2.TextMeasurer;

/**
 * A run's resolved text style, interned in PropertyMaps.cellMap like the other formatting objects:
 * edit a copy (each write after checkNotCached), then intern it. Sizes are in half points.
 */
public final class TextStyle3 extends HashBuilder {
    public FontResolver2 fontResolver;
    public String fontName;
    public String altFontName;
    public String caption;
    public int fontSize = 20;
    /** The complex-script size, half points. */
    public int fontHeight = 20;
    public boolean bold;
    public boolean italic;
    public int flags;
    /** 0 baseline, 1 subscript, 2 superscript. */
    public int vertAlign;
    /** Vertical position offset (raised when positive). */
    public int shiftX;
    /** Character spacing. */
    public int width;
    public int align;
    public int wrap;
    public int hAlign;
    public int maxLines;
    public int offset;
    public int limit;
    public int cachedWidth;
    public int cachedHeight;
    public int lineCount;
    public int charCount;
    public int languageId;
    public IntPair3 script = IntPair3.UNSET;
    public Color2 color = Color2.Transparent;
    public Color2 shading = Color2.Transparent;
    public StyleSet shadow = StyleSet.EMPTY;
    private TextMeasurer font;
    /** Scale of the run's layout font against the style's own size (1 = unscaled); a space run's em fraction. */
    public float padding = 1.0F;
    /** Which runs of this style the rendered-node view shows: 0 none, 2 all but formatting-mark runs, else all. */
    public int shiftY = 1;
    /** 0 when runs of this style give no rendered (timed) output; any other value renders them. */
    public int vAlign = 1;
    /** The run properties built from this style, one per run kind (0 disabled inline space, 1 split block, 2 other). */
    public CharacterProperties[] runs = new CharacterProperties[3];

    public TextStyle3(PropertyMaps maps, FontResolver2 fontResolver) {
        super(maps);
        this.fontResolver = fontResolver;
    }

    /** A changeable copy of the source style. */
    public static TextStyle3 copy(TextStyle3 src) {
        TextStyle3 copy = new TextStyle3(src.owner, src.fontResolver);
        copy.fontName = src.fontName;
        copy.altFontName = src.altFontName;
        copy.caption = src.caption;
        copy.fontSize = src.fontSize;
        copy.fontHeight = src.fontHeight;
        copy.bold = src.bold;
        copy.italic = src.italic;
        copy.flags = src.flags;
        copy.vertAlign = src.vertAlign;
        copy.shiftX = src.shiftX;
        copy.width = src.width;
        copy.align = src.align;
        copy.wrap = src.wrap;
        copy.hAlign = src.hAlign;
        copy.maxLines = src.maxLines;
        copy.offset = src.offset;
        copy.limit = src.limit;
        copy.cachedWidth = src.cachedWidth;
        copy.cachedHeight = src.cachedHeight;
        copy.lineCount = src.lineCount;
        copy.charCount = src.charCount;
        copy.languageId = src.languageId;
        copy.script = src.script;
        copy.color = src.color;
        copy.shading = src.shading;
        copy.shadow = src.shadow;
        copy.padding = src.padding;
        copy.shiftY = src.shiftY;
        copy.vAlign = src.vAlign;
        copy.border = src.border;
        copy.underlined = src.underlined;
        copy.rightToLeft = src.rightToLeft;
        return copy;
    }

    public static TextStyle3 copyOf(TextStyle3 src) {
        return copy(src);
    }

    /** Returns an equal cached instance if one exists, else registers src and returns it. */
    public static TextStyle3 intern(TextStyle3 src) {
        PropertyMaps map = src.owner;
        if (map != null && !src.cached) {
            TextStyle3 result = FieldOps2.findCached(map.cellMap, src);
            if (result != null)
                return result;
            ByteUtil.cacheState(map.cellMap, src, src);
        }
        return src;
    }

    public static TextStyle3 freeze(TextStyle3 src) {
        return intern(src);
    }

    /** Callers call these before each field write of a copy, as the other styles call checkNotCached. */
    public void beginEdit() {
        checkNotCached();
        font = null;
    }

    public void ensureMutable() {
        beginEdit();
    }

    public void makeMutable() {
        beginEdit();
    }

    public void normalize() {
        beginEdit();
    }

    public void setBold(boolean value) {
        beginEdit();
        bold = value;
    }

    public void setItalic(boolean value) {
        beginEdit();
        italic = value;
    }

    public boolean isBold() {
        return bold;
    }

    /** The font style bits the measurer is made with: 1 bold, 2 italic. */
    public Integer getFontAttributes() {
        return (bold ? 1 : 0) | (italic ? 2 : 0);
    }

    public int getSize() {
        return fontSize;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getSpacing() {
        return width;
    }

    public StyleSet getShadow() {
        return shadow;
    }

    public boolean hasValidLimit() {
        return limit > 0;
    }

    /**
     * Whether the style's language is written in a complex script (right-to-left or with shaped
     * clusters): Arabic, Hebrew, Syriac, Thaana, Urdu, Persian, Thai, Lao, Khmer, Tibetan, Myanmar,
     * Sinhala and the Indic languages, by the primary language of languageId.
     */
    public boolean usesComplexScript() {
        switch (languageId & 0x3FF) {
            case 0x01: case 0x0D: case 0x1E: case 0x20: case 0x29: case 0x39: case 0x45: case 0x46:
            case 0x47: case 0x48: case 0x49: case 0x4A: case 0x4B: case 0x4C: case 0x4D: case 0x4E:
            case 0x4F: case 0x51: case 0x53: case 0x54: case 0x55: case 0x57: case 0x5A: case 0x5B:
            case 0x61: case 0x65:
                return true;
            default:
                return false;
        }
    }

    /** Right alignment of the run text (hAlign 2; 0 left, 1 centre). */
    public boolean isRightAligned() {
        return hAlign == 2;
    }

    public boolean isKerned() {
        return (flags & 0x40) != 0;
    }

    public boolean isShaded() {
        return !shading.isTransparent();
    }

    /** The measurer of the style's font at its size, made once per style. */
    public TextMeasurer getFont() {
        if (font == null)
            font = fontResolver.createFontMetrics(fontName, fontSize / 2.0F, (bold ? 1 : 0) | (italic ? 2 : 0));
        return font;
    }

    public TextMeasurer getLayoutFont() {
        return getFont();
    }

    public TextMeasurer getMeasurer() {
        return getFont();
    }

    public TextMeasurer getCharMapper() {
        return getFont();
    }

    /** Styles that measure alike: same font and size. */
    public boolean sameMetrics(TextStyle3 other) {
        return ChartXmlWriter.equalsOrBothNull(fontName, other.fontName) && fontSize == other.fontSize && bold == other.bold && italic == other.italic;
    }

    public boolean isSameFormat(TextStyle3 other) {
        return equals(other);
    }

    @Override
    public void computeHash() {
        addObject(fontName);
        addObject(altFontName);
        addObject(caption);
        addInts(new int[] {fontSize, fontHeight, flags, vertAlign, shiftX, width, align, wrap, hAlign, maxLines, offset, limit, cachedWidth, cachedHeight, lineCount, charCount, languageId, script.x, script.y, color.argb, shading.argb});
        addBoolean(bold);
        addBoolean(italic);
        addObject(shadow);
        addObject(border);
        addBoolean(underlined);
        addBoolean(rightToLeft);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!isHashEqual(obj))
            return false;
        TextStyle3 o = (TextStyle3) obj;
        return ChartXmlWriter.equalsOrBothNull(fontName, o.fontName) && ChartXmlWriter.equalsOrBothNull(altFontName, o.altFontName)
            && ChartXmlWriter.equalsOrBothNull(caption, o.caption) && fontSize == o.fontSize && fontHeight == o.fontHeight
            && bold == o.bold && italic == o.italic && flags == o.flags && vertAlign == o.vertAlign && shiftX == o.shiftX
            && width == o.width && align == o.align && wrap == o.wrap && hAlign == o.hAlign && maxLines == o.maxLines
            && offset == o.offset && limit == o.limit && cachedWidth == o.cachedWidth && cachedHeight == o.cachedHeight
            && lineCount == o.lineCount && charCount == o.charCount && languageId == o.languageId
            && IntPair3.equalCoordinates(script, o.script) && color.argb == o.color.argb && shading.argb == o.shading.argb
            && ChartXmlWriter.equalsOrBothNull(shadow, o.shadow) && fontResolver == o.fontResolver
            && ChartXmlWriter.equalsOrBothNull(border, o.border) && underlined == o.underlined && rightToLeft == o.rightToLeft;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * The run properties of a span in this style, for the rendered-node view: font, size (scaled by
     * scale, 1 = the style's own size), bold, italic, colour, vertical alignment, a single
     * underline and the text border over the document run defaults. The run kind is where TextNodeState caches it.
     */
    public CharacterProperties createLayout(float scale, byte run) {
        ChartDefaults2 props = new ChartDefaults2();
        CharacterProperties result = new CharacterProperties(props, null);
        if (fontName != null && !fontName.isEmpty())
            result.setFontName(fontName);
        props.store(190, Math.round(fontSize * scale));
        props.store(350, Math.round(fontHeight * scale));
        result.setFlag(60, bold);
        result.setFlag(70, italic);
        if (!color.isTransparent())
            props.store(160, color);
        props.store(210, vertAlign);
        if (underlined)
            props.store(140, 1);
        if (border != null)
            props.store(360, border);
        return result;
    }

    /** The run's text border (w:bdr, CharacterProperties key 360); null when the run has none. */
    public LineAttributes border;

    /** The run's text border; a line-less default (width 0, empty) when the run has none. */
    public LineAttributes getBorder() {
        return border != null ? border : LineAttributes.defaultInstance;
    }

    /** Whether runs of this style are underlined. */
    public boolean underlined;

    public boolean isUnderlined() {
        return underlined;
    }

    /**
     * A face with PostScript (CFF) outlines: OpenType with no glyf table. Its layout widths go through
     * the 96-dpi round trip (Span.getOuterSize, LayoutUtils line spacing rule 2).
     */
    public boolean isPostScript() {
        TextMeasurer measurer = getFont();
        return measurer != null && measurer.font != null && measurer.font.openType && !measurer.font.hasGlyf;
    }

    /** The cached font measurer the 96-dpi rounding measures against (null before the font is built). */
    public TextMeasurer getTextureCache() {
        return font;
    }

    /** Right-to-left run (w:rtl, CharacterProperties 265). */
    public boolean rightToLeft;
}
