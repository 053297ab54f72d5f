package font.opentype.layout;

/**
 * Marks the elements an outline keeps in its element list: points, vectors and glyph outlines.
 */
public interface EffectsHandler
{
}
