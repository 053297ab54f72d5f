/*
 * Gives each character's advance width from the font's glyph map, scaled to the font size.
 * Characters listed in GlyphSets.zeroWidth get width zero when StringUtil.sameText matches the
 * face family to Courier New.
 */
package app.codec2;

public final class MonospaceCharWidth extends BaseSampler {
    public boolean courierAvailable;

    public MonospaceCharWidth(FontFace font, float width, boolean bold, boolean italic) {
        super(font, width, bold, italic);
        this.courierAvailable = StringUtil.sameText(this.face.family, "Courier New");
    }

    @Override
    public final float getCharWidth(int charCode, float fontSize) {
        if (!this.courierAvailable || GlyphSets.zeroWidth.indexOf(charCode) < 0) {
            FontFace face = this.face;
            LevelTable levelTable = face.glyphMap;
            LevelEntry levelEntry = levelTable.lookup(charCode);
            // A code with no entry falls back to the table's default entry instead of failing.
            if (levelEntry == null) {
                levelEntry = levelTable.defaultEntry;
            }
            return face.scaleToUnits(levelEntry.advance, fontSize);
        }
        return 0.0f;
    }
}
