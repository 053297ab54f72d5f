package app.codec2;

public final class LevelValueSampler extends BaseSampler {
    public LevelValueSampler(FontFace e, float v, boolean z, boolean z2) {
        super(e, v, z, z2);
    }

    /**
     * A glyph with no entry of its own uses the table's default entry before scaling by f.
     */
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
