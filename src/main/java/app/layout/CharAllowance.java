/*
 * Precomputes, for every 16-bit character code, whether text in one named font may keep that code.
 * The constructor resolves the font and sets symbolFont first, then fills a 65536-entry table by
 * calling isAllowedChar for each code, so both fields must be set before that loop runs.
 */
package app.layout;

import app.codec2.FontFace;
import app.codec2.FontFactory;

public final class CharAllowance {
    public boolean[] allowed;
    public FontFace font;
    public boolean symbolFont;

    public CharAllowance(FontFactory fonts, String name) {
        this.font = fonts.findFont(name, 0);
        this.symbolFont = "Symbol".equals(name);
        this.allowed = new boolean[65536];
        for (int i = 0; i < 65536; i++) {
            this.allowed[i] = isAllowedChar(i);
        }
    }

    public final boolean isAllowedChar(int code) {
        // In the font named Symbol, code 160 is rejected before the control-character test can
        // allow it.
        if (this.symbolFont && code == 160) {
            return false;
        }
        // Negative codes, 0-31 and 128-159 count as control characters and are allowed whatever
        // the font holds.
        boolean isControlChar = (code < 0 || code > 31) ? (code < 128 || code > 159) ? false : true : true;
        if (isControlChar) {
            return true;
        }
        // Without a direct glyph, a fixed-pitch font may still map the code at 0xF000 + code.
        if (this.font != null && !this.font.glyphMap.hasGlyph(code, false) && (!this.font.fixedPitch || code < 32 || code > 255 || !this.font.glyphMap.hasGlyph(code + 61440, false))) {
            return false;
        }
        // Reached when no font was found, when the font has the glyph directly, or when a
        // fixed-pitch font has it at the offset slot.
        return true;
    }
}
