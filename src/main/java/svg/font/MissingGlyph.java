/*
 * Glyph for the missing-glyph element whose unicode and glyph-name accessors ignore attributes and
 * return the fixed text missing-glyph.
 */
package svg.font;

public class MissingGlyph extends Glyph {
    public MissingGlyph() {
        super();
        tagName = "missing-glyph";
    }

    @Override
    public String getUnicode() {
        return "missing-glyph";
    }

    @Override
    public String getGlyphName() {
        return "missing-glyph";
    }

}
