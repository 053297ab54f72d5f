package font.opentype.layout;

import com.aspose.slides.internal.fonts.GlyphMissingException;

/**
 * Metrics-only font.
 */
public class MetricFont extends OpenTypeFont
{
   public MetricFont(FontFace typeface)
   {
      super(typeface);
   }
   
   @Override
   public String getName()
   {
      // getHeader must return a CachedFontMetrics here, or the cast throws ClassCastException.
      CachedFontMetrics hdr = (CachedFontMetrics)getHeader();
      return hdr.fontName;
   }
   
   /**
    * Throws exception for metric fonts
    */
   @Override
   public GlyphData getGlyph(IdentityKey glyphId)
   {
      throw new GlyphMissingException(
         "Metric font doesn't support glyphs retrieval");
   }
   
   /**
    * Throws exception for metric fonts
    */
   @Override
   public GlyphData getGlyphByName(String name)
   {
      throw new GlyphMissingException(
         "Metric font doesn't support glyphs retrieval");
   }
   
   /**
    * Throws exception for metric fonts
    */
   @Override
   public GraphicsContext getFontData()
   {
      throw new GlyphMissingException(
         "Metric font doesn't support glyphs retrieval");
   }
   
   /**
    * Table access keeps the base behaviour; only glyph and font-data retrieval throw.
    */
   @Override
   public GlyphSource getTable()
   {
      return super.getTable();
   }
   
}
