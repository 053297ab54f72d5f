package app.core.lib;

import app.fontmatch.FontFaceSelector;
import app.table.Record;
import font.fallback.FontLoader;
import font.tables2.FontFace;
import font.tables2.FontProvider2;
import font.tables2.RenderOptions;

/**
 * Picks the face of a font table that best fits a logical font record whose face name found
 * nothing, by each face's PANOSE classification against the record's pitch-and-family byte and
 * character set (scored as FontFaceSelector scores them).
 */
public final class FontMatcher {
    private FontMatcher() {
    }

    /** Null when the table has no face. Of equal scores the first face in the table's order wins. */
    public static FontFace match(FontProvider2 provider, Record record) {
        int style = FontLoader.getFontFlags(record);
        FontFace best = null;
        int bestScore = -1;
        for (RenderOptions face : provider.getSubTables()) {
            if (face.name == null) {
                continue;
            }
            int score = FontFaceSelector.score(face.panose, record);
            if (score > bestScore) {
                FontFace found = provider.fonts.find(face.name, style, true);
                if (found != null) {
                    best = found;
                    bestScore = score;
                }
            }
        }
        return best;
    }
}
