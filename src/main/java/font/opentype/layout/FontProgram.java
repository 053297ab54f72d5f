/*
 * Declares what a font exposes: tables, header metrics, glyphs by id, glyph ids for a character
 * code, glyph count, name and data source.
 */
package font.opentype.layout;

import app.io2.ByteStream;

public interface FontProgram
{
   
   GlyphSource getTable();
   
   GlyphMetrics getHeader();
   
   GlyphData getGlyph(IdentityKey glyphId);
   
   IdentityKey[] glyphsFor(String charCode);
   
   int getGlyphCount();
   
   void setDataSource(ByteStream dataSource);
   
   String getName();
}
