package app.codec2;

/**
 * Writes a font's descriptor dictionary from the font's face metrics, scaled by toPdfUnits, and
 * lets the extension add its own entries and objects.
 */
public class FontDescriptor extends PdfObject
{
   public PdfFont font;

   public WidthTableBuilder extension;

   public FontDescriptor(RenderContext3 context, PdfFont font,
         WidthTableBuilder extension)
   {
      super(context);

      this.font = font;

      this.extension = extension;
   }

   public void writeFontDescriptor(PdfWriter writer) throws Exception
   {
      writer.writeEntry("/Type", "/FontDescriptor");

      writer.writeNameEntry("/FontName", font.fontName);

      writer.writeIntEntry("/StemV", 80);
      // The face's line metrics; the descent is negative below the baseline, as the entry wants.
      writer.writeIntEntry("/Descent", font.toPdfUnits(font.face.metricsBounds.descent));
      writer.writeIntEntry("/Ascent",  font.toPdfUnits(font.face.metricsBounds.ascent));
      writer.writeIntEntry("/CapHeight", font.toPdfUnits(font.face.capHeight));
      // Bit 0x20 is always set; style bit 1 adds 262144 and style bit 2 adds 64, so styleFlags 3
      // gives 32 + 262144 + 64 = 262240.
      writer.writeIntEntry("/Flags", 0x20 | 
         ((font.face.styleFlags & 1) != 0 ? 262144 : 0) |
         ((font.face.styleFlags & 2) != 0 ? 64 : 0));
      writer.writeFloatEntry("/ItalicAngle", font.face.italicSlope);
      writer.writeRectEntry("/FontBBox", new FloatRect(
         font.toPdfUnits(font.face.xMin),
         font.toPdfUnits(font.face.yMin),
         font.toPdfUnits(font.face.xMax - font.face.xMin),
         font.toPdfUnits(font.face.yMax - font.face.yMin)
      ));

      // The extension writes its entries inside the same dictionary, so this call must stay before
      // writeBody closes it with ">>".
      extension.writePrologue(writer);
   }

   /** The embedded font file the descriptor refers to follows it. */
   @Override
   public void writeExtras(Session c) throws Exception
   {
      // Only a CidFontWriter2 extension writes a descendant font; any other extension adds nothing
      // here.
      if (extension instanceof CidFontWriter2)
      {
         ((CidFontWriter2) extension).descendantFont.writeTo(c);
      }
   }

   /**
    * Final, so subclasses change the entries through writeFontDescriptor while the "<<" and ">>"
    * framing stays fixed.
    */
   @Override
   public final void writeBody(PdfWriter writer) throws Exception
   {
      writer.write("<<");
      writeFontDescriptor(writer);
      writer.write(">>");
   }
}
