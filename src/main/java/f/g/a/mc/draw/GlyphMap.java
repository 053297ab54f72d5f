/*
 * Every lookup goes through getGlyph, and the other lookups are built on it.
 */
package f.g.a.mc.draw;

import app.chart.CellsUtils;
import java.util.HashMap;

/**
 * Table of glyph mappings.
 */
public class GlyphMap extends HashMap {

    public NoteReference fallbackGlyph;
    public boolean fallbackEnabled;

    public GlyphMap(boolean fallbackEnabled) {
        this.fallbackEnabled = fallbackEnabled;
    }

    /**
     * Keys the glyph by its codePoint. A later glyph with the same code replaces the earlier one.
     */
    public void addGlyph(NoteReference glyph) {
        super.put(glyph.codePoint, glyph);
    }

    /**
     * A direct hit is returned as is. With fallbackEnabled, a miss is retried once with the code
     * point shifted by 61440: down if it is private-use, up otherwise. For example, if 65 is not
     * private-use it is retried as 61505. Without the flag, a miss returns null.
     */
    public NoteReference getGlyph(int codePoint) {
        NoteReference glyph = (NoteReference) super.get(codePoint);
        if (glyph != null) {
            return glyph;
        }
        if (fallbackEnabled) {
            if (CellsUtils.isPrivateUseCodePoint(codePoint)) {
                if (CellsUtils.isPrivateUseCodePoint(codePoint)) {
                    codePoint -= 61440;
                }
            } else if (!CellsUtils.isPrivateUseCodePoint(codePoint)) {
                codePoint += 61440;
            }
            glyph = (NoteReference) super.get(codePoint);
            return glyph;
        }
        return null;
    }

    /**
     * Tries the direct or shifted lookup, then fallbackGlyph, then the glyph for 32 (which may
     * itself be shifted), and throws if all of these fail.
     */
    public NoteReference getGlyphOrFallback(int codePoint) {
        NoteReference glyph = getGlyph(codePoint);
        if (glyph != null) {
            return glyph;
        }
        if (fallbackGlyph != null) {
            return fallbackGlyph;
        }
        /* Fall back to the space glyph */
        glyph = getGlyph(32);
        if (glyph != null) {
            return glyph;
        }
        throw new IllegalStateException("Cannot find a glyph for this character code.");
    }

    public boolean containsGlyph(int codePoint) {
        NoteReference glyph = getGlyph(codePoint);
        if (glyph != null) {
            return true;
        }
        return false;
    }
}
