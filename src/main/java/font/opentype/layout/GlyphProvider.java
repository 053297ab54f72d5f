/*
 * Declares one method returning an array of FontFace objects.
 */
package font.opentype.layout;

public interface GlyphProvider {

	FontFace[] getGlyphs();
}
