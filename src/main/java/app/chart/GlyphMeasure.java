/*
 * Measures character and string widths for one font name, size and style, using a FontInfo face
 * that is either supplied, shared or looked up. The size is scaled when varyScale is set, and that
 * flag also selects the point-based measurement. With lazyLoad the first successful lookup is
 * cached in font. Without it, a missing face is looked up again on every call and never stored.
 * When no face can be found, a character measures 1.0.
 */
package app.chart;

import f.g.a.mc.draw.DpiHolder;
import f.g.a.mc.draw.FontManager;
import app.chart.StringUtil;
import f.g.a.mc.draw.FontInfo;

public class GlyphMeasure {
    public FontInfo font;
    public boolean lazyLoad;
    public String fontName;
    public int fontSize;
    public int fontStyle;

    public GlyphMeasure(String fontName, int fontSize, int fontStyle, FontInfo font) {
        this.fontName = fontName;
        this.fontSize = fontSize;
        this.fontStyle = fontStyle;
        this.lazyLoad = false;
        this.font = font;
    }

    /**
     * The face is reused only when the name matches by StringUtil.equalsText and the style is
     * equal. The size may differ because it is applied per measurement.
     */
    public GlyphMeasure(String name, int size, int style, boolean lazy, GlyphMeasure other) {
        this.fontName = name;
        this.fontSize = size;
        this.fontStyle = style;
        this.lazyLoad = lazy;
        if (other != null && StringUtil.equalsText(name, other.fontName) && style == other.fontStyle) {
            this.font = other.font;
        }
    }

    public double measureChar(char ch, boolean varyScale, double scale) {
        float effectiveSize;
        if (varyScale) {
            effectiveSize = Units.scale(this.fontSize, (float)scale);
        } else {
            effectiveSize = (float)this.fontSize;
        }

        double width = 1.0D;
        if (this.font != null) {
            width = measureCharWidth(ch, this.font, effectiveSize, varyScale);
        } else if (this.lazyLoad) {
            this.font = loadFontFace(this.fontName, this.fontStyle);
            // A failed lazy lookup leaves font null, so the next call tries the lookup again.
            if (this.font == null) {
                return width;
            }

            width = measureCharWidth(ch, this.font, effectiveSize, varyScale);
        } else {
            FontInfo face = loadFontFace(this.fontName, this.fontStyle);
            if (face != null) {
                width = measureCharWidth(ch, face, effectiveSize, varyScale);
            }
        }

        return width;
    }

    /**
     * If a load fails, the width falls back to one unit per character, matching measureChar's
     * fallback of 1.0.
     */
    public double measureText(String text, boolean varyScale, double scale) {
        float effectiveSize;
        if (varyScale) {
            effectiveSize = Units.scale(this.fontSize, (float)scale);
        } else {
            effectiveSize = (float)this.fontSize;
        }

        double stringWidth = 0.0D;
        if (this.font != null) {
            stringWidth = measureStringWidth(text, this.font, effectiveSize, varyScale);
        } else if (this.lazyLoad) {
            this.font = loadFontFace(this.fontName, this.fontStyle);
            if (this.font == null) {
                return (double)text.length();
            }

            stringWidth = measureStringWidth(text, this.font, effectiveSize, varyScale);
        } else {
            FontInfo face = loadFontFace(this.fontName, this.fontStyle);
            if (face == null) {
                return (double)text.length();
            }

            stringWidth = measureStringWidth(text, face, effectiveSize, varyScale);
        }

        return stringWidth;
    }

    /**
     * Lookup goes through the default painter cast to FontManager. Any exception, including a
     * failed cast, is rethrown as IllegalArgumentException, while a null result reaches the
     * callers' fallbacks.
     */
    public static FontInfo loadFontFace(String fontName, int style) {
        try {
            return ((FontManager) RenderContextHolder.defaultPainter()).getFontSet().lookupFont(fontName, style, false);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static double measureCharWidth(char c, FontInfo iterFont, float fontSize, boolean useTwips) {
        double width;
        try {
            // The point-based character width is returned as is, without the DPI factor that
            // measureStringWidth applies to strings.
            if (useTwips) {
                width = iterFont.measureCharPoints(c, fontSize);
            } else {
                width = iterFont.measureCharRaw(c, fontSize);
            }
            return width;
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static double measureStringWidth(String data, FontInfo iterFont, float fontSize, boolean useTwips) {
        try {
            if (useTwips) {
                // Converts points to device units at the current DPI. For example, 36 points at 96
                // DPI gives 36 * 96 / 72 = 48.
                return iterFont.measureStringPoints(data, fontSize) * DpiHolder.getDpi() / 72.0f;
            } else {
                return iterFont.measureString(data, fontSize);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
