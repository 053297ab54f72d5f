package app.codec2;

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
      // Descent is negated before writing, so a positive source descent becomes negative.
      writer.writeIntEntry("/Descent", -font.toPdfUnits(font.source.metrics.verticalMetrics.descent));
      writer.writeIntEntry("/Ascent",  font.toPdfUnits(font.source.metrics.verticalMetrics.ascent));
      writer.writeIntEntry("/CapHeight", font.toPdfUnits(font.source.metrics.capHeight));
      // Nonsymbolic (0x20) is always set; source flag bit 1 adds ForceBold (262144, bit 19), bit 2
      // adds Italic (64).
      writer.writeIntEntry("/Flags", 0x20 | 
         ((font.source.metrics.flags & 1) != 0 ? 262144 : 0) |
         ((font.source.metrics.flags & 2) != 0 ? 64 : 0));
      writer.writeNumberEntry("/ItalicAngle", font.source.metrics.italicAngle);
      // The last two values are extents, not corners: xMin -50 and xMax 950 give 1000.
      writer.writeRectEntry("/FontBBox", new FloatRect(
         font.toPdfUnits(font.source.metrics.xMin),
         font.toPdfUnits(font.source.metrics.yMin),
         font.toPdfUnits(font.source.metrics.xMax - font.source.metrics.xMin),
         font.toPdfUnits(font.source.metrics.yMax - font.source.metrics.yMin)
      ));

      // Runs inside the open dictionary, so extension entries land before the closing >>.
      extension.writePrologue(writer);
   }

   @Override
   public final void writeBody(PdfWriter writer) throws Exception
   {
      writer.write("<<");
      writeFontDescriptor(writer);
      writer.write(">>");
   }
}
