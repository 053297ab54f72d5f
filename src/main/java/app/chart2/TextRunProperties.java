package app.chart2;

import app.text.StringUtils;

/**
 * Effective bullet of a paragraph level (ShapeLayoutNode.style), read from a level's local bullet
 * (TextPortion3). type: 0 none, 1 character, 2 auto number, 3 picture. charCode and fontName hold
 * the bullet character, fontRef its font, height its size (100 follows the text, below 0 is minus
 * points), spacing the numbering start and flags the numbering scheme. bold marks a hard colour
 * (paragraphFormat), italic a hard font, and tabs holds the picture. -1, NaN and null are unset.
 */
public class TextRunProperties {
    public byte type = -1;
    public short charCode = -1;
    public String fontName;
    public LanguageTag fontRef;
    /** fontRef with a theme font reference ("+mn-lt" …) replaced by the theme's font; set by dispose. */
    public LanguageTag resolvedFont;
    public float height = Float.NaN;
    public short spacing = -1;
    public byte flags = -1;
    public ColorResolver paragraphFormat = new ColorResolver((Tagged) null);
    public boolean bold;
    public boolean italic;
    public ElementContainer tabs;

    public final ColorResolver getFormat() {
        return paragraphFormat;
    }

    /** Takes every value the local bullet sets; unset values keep what this holds. */
    public final void loadFrom(TextPortion3 source) {
        if (source.getType() != -1)
            type = source.getType();
        // The character is kept as its code and as text in the bullet's charHolder.
        if (source.getSpacingFormat().fontSize != -1)
            charCode = source.getSpacingFormat().fontSize;
        if (!StringUtils.isNullOrEmpty(source.getLanguageName()))
            fontName = source.getLanguageName();
        if (source.getLineStyle() != null)
            fontRef = new LanguageTag(source.getLineStyle());
        if (!Float.isNaN(source.getHeight()))
            height = source.getHeight();
        if (source.getNameIndex() != -1)
            spacing = source.getNameIndex();
        if (source.getHatchStyle() != -1)
            flags = source.getHatchStyle();
        if (source.getFlipState() != -1) {
            bold = source.getFlipState() == 1;
            if (bold)
                paragraphFormat.applyFormat(source.getFillFormat(), null);
        }
        if (source.getEffectFlags() != -1)
            italic = source.getEffectFlags() == 1;
        if (type == 3)
            tabs = source.getTextFrame();
    }

    public final void copyFrom(TextRunProperties other) {
        type = other.type;
        charCode = other.charCode;
        fontName = other.fontName;
        fontRef = other.fontRef;
        resolvedFont = other.resolvedFont;
        height = other.height;
        spacing = other.spacing;
        flags = other.flags;
        paragraphFormat.copyFrom(other.paragraphFormat);
        bold = other.bold;
        italic = other.italic;
        tabs = other.tabs;
    }

    public final boolean isSameAs(TextRunProperties other) {
        return other != null && type == other.type && charCode == other.charCode
                && StringUtils.equalsNullSafe(fontName, other.fontName)
                && (fontRef == null ? other.fontRef == null : fontRef.equals(other.fontRef))
                && Float.compare(height, other.height) == 0 && spacing == other.spacing && flags == other.flags
                && bold == other.bold && italic == other.italic && tabs == other.tabs
                && paragraphFormat.isSameAs(other.paragraphFormat);
    }

    /** Resolves a theme font reference the way TextStyle5.resolveThemeValue does. */
    public final void dispose(StyleHost host) {
        resolvedFont = fontRef;
        if (host == null || fontRef == null || StringUtils.isNullOrEmpty(fontRef.tag) || fontRef.tag.charAt(0) != '+')
            return;
        int index = TextStyle5.THEME_KEYS.indexOf(fontRef.tag);
        if (index < 0)
            return;
        StyleSnapshot2 theme = ((ShapeStyleSet) host.getStyleSet()).lineList;
        // "+mn-…" takes the minor fonts, "+mj-…" the major; lt, ea, cs pick the script.
        StyleCollection fonts = index < 3 ? theme.secondary : theme.primary;
        Labeled font = index % 3 == 0 ? fonts.getPrimaryStyle() : index % 3 == 1 ? fonts.getSecondaryStyle() : fonts.getTertiaryStyle();
        if (font != null) {
            resolvedFont = new LanguageTag(fontRef);
            resolvedFont.tag = font.getLabel();
        }
    }

    public final void render(StyleHost host, StylePair pair) {
        paragraphFormat.resolve(host, pair);
    }
}
