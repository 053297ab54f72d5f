package app.layout;

import app.codec2.StringUtil;

/**
 * A run font: either a font name, or a theme font id that the document theme resolves. Theme ids
 * keep the font set in bits 0xFF0000 (0x10000 headings, 0x20000 body) and the script slot in the
 * low 16 bits, as DocumentState.getFontNameForChar reads them.
 */
public final class FontReference {
    public String name;
    public int themeFontId;

    public FontReference(String name) {
        this.name = name;
    }

    public FontReference(int themeFontId) {
        this.themeFontId = themeFontId;
    }

    public boolean isThemeFont() {
        return this.themeFontId != 0;
    }

    public String getName() {
        return this.name;
    }

    public int getThemeFont() {
        return this.themeFontId;
    }

    public int getThemeFontId() {
        return this.themeFontId;
    }

    /** The font name, with a theme font looked up in theme; null for a null reference or a missing theme. */
    public static String resolveFontName(FontReference font, DocumentState theme) {
        if (font == null) {
            return null;
        }
        if (!font.isThemeFont()) {
            return font.name;
        }
        return theme == null ? null : theme.getFontNameForChar(font.themeFontId);
    }

    /** Whether the document font list holds the named font; a theme font has no entry there. */
    public static boolean isAvailable(StyleCollection2 fonts, FontReference font) {
        return font != null && !font.isThemeFont() && fonts.find(font.name) != null;
    }

    /** value must be a FontReference or null. */
    public static String resolveFontName(Object value, DocumentState theme) {
        return resolveFontName((FontReference) value, theme);
    }

    public static String resolveName(FontReference font, DocumentState theme) {
        return resolveFontName(font, theme);
    }

    public static String getName(Object value, DocumentState theme) {
        return resolveFontName((FontReference) value, theme);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FontReference)) {
            return false;
        }
        FontReference other = (FontReference) obj;
        return this.themeFontId == other.themeFontId && StringUtil.areEqual(this.name, other.name);
    }

    @Override
    public int hashCode() {
        return (this.name == null ? 0 : this.name.hashCode()) ^ this.themeFontId;
    }
}
