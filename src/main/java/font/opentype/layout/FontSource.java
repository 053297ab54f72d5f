/*
 * Font program that also exposes its glyph metrics and its cmap.
 */
package font.opentype.layout;

public interface FontSource extends FontProgram
{
	GlyphBuffer getGlyphMetrics();

	FontBase getCmap();
}
