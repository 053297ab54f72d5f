/*
 * Holds one glyph's bounds and points, scaled by 1024/unitsPerEm, e.g. 0.5 for 2048.
 */
package font.tables2;

public class GlyphState {
    public final GlyphList scaler;

    public int xMin;

    public int yMin;

    public int xMax;

    public int yMax;

    public GlyphEntry lastPoint;

    public GlyphState(int unitsPerEm) {
        scaler = new GlyphList(1024.0F / unitsPerEm);
    }

}
