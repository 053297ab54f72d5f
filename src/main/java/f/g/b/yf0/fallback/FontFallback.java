package f.g.b.yf0.fallback;

import f.g.b.yf0.font.AbstractFont;
import app.drawing3.FontFamily;
import app.drawing3.Font;
import app.util.refs.ArrayUtil;

public class FontFallback {
    public static float getAscentWidth(Font font) {
        return measureWidth(font.family, font, font.family.getCellDescent(font.getStyle()));
    }

    public static float measureWidth(FontFamily family, Font font, int cellValue) {
        // Scales design units to the font size as cellValue * size / cellAscent, e.g. 400 * 12 /
        // 1600 = 3. A zero cell ascent gives an infinite or NaN result.
        return cellValue * font.getNativeFont().size / family.getCellAscent(font.getStyle());
    }

    /**
     * Picks a fallback font for the text when the given font lacks some of its glyphs.
     * The first {@code skipFirstFor} matching fallback fonts are skipped where possible.
     * Returns the given font when no fallback applies.
     */
    public static Font fitFont(Font f, String text, int skipFirstFor) {
        final String[] ignoredFormats = FontFallback2.getSymbolFontNames();
        Script[] values = Script.values();
        // Ignored families are returned unchanged, compared case-insensitively.
        for (String ignored : ignoredFormats) {
            if (ignored.equalsIgnoreCase(f.name)) {
                return f;
            }
        }
        int glyphIndex = ArrayUtil.indexOfMissingGlyph(f.getNativeFont(), text);

        // -1 means the font has every glyph of the text, so no fallback is needed.
        if (glyphIndex == -1)
            return f;

        boolean[] symbolTypeExists = new boolean[values.length];

        for (Script value : values) {
            symbolTypeExists[value.ordinal()] = false;
        }

        char[] chars = text.toCharArray();
        // Only the first 100 characters are scanned, starting at the first missing glyph. A text
        // whose first gap lies past 100 therefore marks no script.
        int count = Math.min(chars.length, 100);
        int foundTypes = 0;
        int i = glyphIndex;

        // find the scripts used by the text, starting at the first missing glyph
        while (i < count && foundTypes < values.length) {
            for (Script value : values) {
                if (!symbolTypeExists[value.ordinal()]) {
                    int[][] fallbackRange = FontFallback2.getCodePointRanges(value);
                    if (fallbackRange != null) {
                        for (int j = 0, matrixSize = fallbackRange.length; j < matrixSize; j++) {
                            // A character marks a script when it falls inside any of its inclusive
                            // ranges. A space marks LATIN, but only if LATIN has ranges.
                            if ((chars[i] >= fallbackRange[j][0] && chars[i] <= fallbackRange[j][1])) {
                                symbolTypeExists[value.ordinal()] = true;
                                foundTypes++;
                                break;
                            }
                            else if (chars[i] == ' ' && value == Script.LATIN) {
                                symbolTypeExists[value.ordinal()] = true;
                                foundTypes++;
                                break;
                            }
                        }
                    }
                }
            }
            i++;
        }

        // Sample font to test the installed typefaces
        Font sampleFont = new Font(FontFamily.getGenericSansSerif(), 10);

        // Rows of both arrays line up with values[x] by Script ordinal.
        AbstractFont[][] fontFamiliesByScript = FontFallback2.getInstance().fallbackFontsByScript;
        String[][] fontNamesByScript = FontFallback2.getInstance().fallbackNamesByScript;

        Script script = null;
        String fallbackFontName = null;
        boolean fontFound = false;
        // For every script (arabic, thai etc)
        for (int x = 0; x < values.length; x++) {
            Script currentScript = values[x];
            // For every fallback font of the script
            for (int y = 0; y < fontFamiliesByScript[x].length; y++) {
                AbstractFont fallbackTypeface = fontFamiliesByScript[x][y];
                String fallbackTypefaceFontName;
                if (fontFamiliesByScript[x].length > fontNamesByScript[x].length) {
                    // fewer names than fonts: take the name from the font itself
                    fallbackTypefaceFontName = fallbackTypeface.name;
                } else {
                    fallbackTypefaceFontName = fontNamesByScript[x][y];
                }

                if (!sampleFont.name.equalsIgnoreCase(fallbackTypeface.style) || sampleFont.name.equalsIgnoreCase(fallbackTypefaceFontName)) {
                    // the fallback font must contain every glyph of the text
                    if (ArrayUtil.indexOfMissingGlyph(fallbackTypeface, text) != -1) {
                        continue;
                    }

                    // Only scripts that were seen in the scanned text are eligible.
                    if (x < values.length && symbolTypeExists[x] || x >= values.length && foundTypes > 0) {
                        // skip the requested number of fallback fonts, but never the last one of a script
                        if (skipFirstFor > 0 && y < fontNamesByScript[x].length - 1)
                        {
                            skipFirstFor--;
                            continue;
                        }

                        script = currentScript;
                        fallbackFontName = fallbackTypefaceFontName;
                        fontFound = true;
                        break;

                    }
                }
            }

            if (fontFound)
                break;
        }

        // When no eligible fallback is found, the original font is kept.
        if (!fontFound) {
            return f;
        }

        // Scripts without a configured factor use 1.0, which keeps the original size.
        float scaleFactor = FontFallback2.getInstance().scriptScales.containsKey(script)
                ? FontFallback2.getInstance().scriptScales.get(script) : 1.0f;

        // Keeps the style, unit, char set and vertical flag of the original font.
        Font fallbackFont = new Font(fallbackFontName, f.size * scaleFactor, f.getStyle(), f.unit, f.charSet, f.bold);
        // A configured scale factor is final; the height adjustment below runs only at factor 1.0.
        if (scaleFactor != 1.0f) {
            return fallbackFont;
        }

        // enlarge a fallback font that is shorter than the original, by at most 10%
        float originalAscent = getAscentWidth(f);
        float originalHeight = getDescentWidth(f) + originalAscent;
        float fallbackAscent = getAscentWidth(fallbackFont);
        float fallbackHeight = getDescentWidth(fallbackFont) + fallbackAscent;
        if (fallbackHeight < originalHeight) {
            // Growth is capped at 1.1: heights 22 and 18 give about 1.22, which is clipped, so
            // size 10 becomes 11.
            float growth = Math.min(originalHeight / fallbackHeight, 1.1f);
            fallbackFont = new Font(fallbackFont.family, fallbackFont.size * growth, fallbackFont.getStyle(),
                    fallbackFont.unit, fallbackFont.charSet, fallbackFont.bold);
        }
        return fallbackFont;
    }

    public static String replaceEllipsis(Font f, String text) {
        // Swaps in three dots only when the font lacks a glyph and the dotted text then has every
        // glyph.
        if (text.contains("…")) {
            if (ArrayUtil.indexOfMissingGlyph(f.getNativeFont(), text) != -1) {
                String newText = text.replaceAll("…", "...");
                if (ArrayUtil.indexOfMissingGlyph(f.getNativeFont(), newText) == -1) {
                    text = newText;
                }
            }
        }
        return text;
    }

    public static float getDescentWidth(Font font) {
        // Line spacing scaled to the font size; fitFont adds it to getAscentWidth to form a
        // height.
        return measureWidth(font.family, font, font.family.getLineSpacing(font.getStyle()));
    }

    public static FontFamily loadTypeface(String familyName) {
        // Returns null instead of throwing when the family cannot be created.
        try {
            return new FontFamily(familyName, null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * For the families listed by {@link FontFallback2#getSymbolFontNames()} moves every
     * character into the private use area by setting the bits 0xF000.
     * @param fontFamily
     * @param text
     * @return
     */
    public static String mapToPrivateArea(String fontFamily, String text) {
        String[] fontsMappedToPrivateArea = FontFallback2.getSymbolFontNames();

        boolean shouldMap = false;
        // Matches case-insensitively; any one hit is enough.
        for (String mapped : fontsMappedToPrivateArea) {
            if (mapped.equalsIgnoreCase(fontFamily)) {
                shouldMap = true;
            }
        }

        if (shouldMap) {
            char[] chars = text.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                // Sets the top four bits, e.g. 0x41 becomes 0xF041. Any of those bits already set
                // stay set.
                chars[i] |= 0xF000;
            }
            text = new String(chars);
        }
        return text;
    }

    public static Font fitFontDefault(Font f, String text) {
        // Takes the first eligible fallback, skipping none.
        return fitFont(f, text, 0);
    }
}
