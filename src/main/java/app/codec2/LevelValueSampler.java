/*
 * Supplies per-index values from the font's level table: the advance of the entry for the index,
 * or of the table's default entry when the index has none, scaled by FontFace.scaleToUnits with f.
 */
package app.codec2;

public final class LevelValueSampler extends BaseSampler {
    public LevelValueSampler(FontFace font, float size, boolean syntheticItalic, boolean fallbackMetrics) {
        super(font, size, syntheticItalic, fallbackMetrics);
    }

    @Override
    public final float valueAt(int i, float f) {
        FontFace e = this.font;
        LevelTable levelMap = e.glyphMap;
        LevelEntry levelEntryAt = levelMap.getEntry(i);
        if (levelEntryAt == null) {
            levelEntryAt = levelMap.defaultEntry;
        }
        return e.scaleToUnits(levelEntryAt.advance, f);
    }
}
