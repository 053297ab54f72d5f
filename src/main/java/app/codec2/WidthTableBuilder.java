package app.codec2;

/// <summary>
/// Builds the glyph width array of a simple font.
/// </summary>
public abstract class WidthTableBuilder {
   public FontFace font;

   public WidthTableBuilder(FontFace tbl) {
      font = tbl;
   }

   public abstract void writePrologue(PdfWriter bodyWriter) throws Exception;

   public abstract void writeEpilogue(PdfWriter bodyWriter) throws Exception;

   public abstract void setWidth(int pos, int i);

   public abstract boolean hasWidth(int pos);

   public abstract boolean isComplete();

   /// <summary>
   /// Builds the width array from the first to the last character code.
   /// Unmapped codes get a width of 0.
   /// </summary>
   public final String buildWidths(int firstCharCode, int lastCharCode) {
      StringBuilder widths = new StringBuilder();
      widths.append("[");

      // The range is inclusive, with one entry per code, so 32 to 126 gives 95 widths.
      for (int chc = firstCharCode; chc <= lastCharCode; chc++) {
         int width = 0;
         // Codes are masked to 0..255, and a code with no mapping keeps a width of 0.
         int mappedCode = WinAnsiEncoding.toUnicode(chc & 255);
         if (mappedCode != Integer.MIN_VALUE) {
            int glyphIndex = WinAnsiEncoding.toUnicode(chc & 255);
            if (glyphIndex == Integer.MIN_VALUE) {
               glyphIndex = 63;
            }

            // A width is taken only when hasWidth holds and the face maps the character; otherwise it stays 0.
            if (hasWidth(glyphIndex) && font.glyphMap.lookup(glyphIndex) != null) {
               width = font.glyphMap.lookup(glyphIndex).advance;
            }
         }

         // Widths are scaled to 1000 units per em. For example, 1024 with 2048 units per em gives
         // 500.
         widths.append(MathUtil2.formatValue(((double)width * 1000.0D) / (double)font.unitsPerEm));
         widths.append(" ");
      }

      widths.append("]");
      return widths.toString();
   }
}
