/*
 * Represents a Type1 PDF font by name and writes its font dictionary: the type, the subtype, the
 * base font name and an entry written by the encoding chosen in the constructor. fontSubstitutes
 * maps common Windows font names and their Bold and Italic variants to standard PDF base font
 * names such as Helvetica, Courier and Times-Roman.
 */
package app.codec2;

import app.chart2.ByteUtil;
import java.util.HashMap;

public final class Type1Font2 extends PdfFont
{
  @Override
  public final void writeFontDictionary(PdfWriter writer) throws Exception
  {
    writer.write("<<");
    writer.writeEntry("/Type", "/Font");
    writer.writeEntry("/Subtype", "/Type1");
    // The name is written as a PDF name with a leading slash, so Helvetica becomes /Helvetica.
    writer.writeEntry("/BaseFont", StringUtils2.format("/{0}", this.baseFont));
    // The encoding object writes its own entry, so a Symbol font and a WinAnsi font differ only
    // here.
    encoding.writeEncodingEntry(writer);
    writer.write(">>");
  }

  public String baseFont;
  public Type1Font2(RenderContext3 stream, boolean fontLang, boolean subsetInstance, WidthTableBuilder encodeLang, String baseFont)
  {
    // Only the exact, case-sensitive name "Symbol" gets PdfSymbolEncoding. Every other name, null
    // included, gets WinAnsiEncoding.
    super(stream, fontLang, subsetInstance, "Symbol".equals(baseFont) ? new PdfSymbolEncoding() : new WinAnsiEncoding(), encodeLang);
    this.baseFont = baseFont;
  }

  public static HashMap<String, String> fontSubstitutes = new HashMap<>();
  static
  {
    // Italic maps to Oblique for Helvetica and Courier but to Italic for Times; for example, Arial
    // Italic becomes Helvetica-Oblique and Times New Roman Italic becomes Times-Italic.
    ByteUtil.putEntry(fontSubstitutes, "Arial", "Helvetica");
    ByteUtil.putEntry(fontSubstitutes, "Arial Italic", "Helvetica-Oblique");
    ByteUtil.putEntry(fontSubstitutes, "Arial Bold", "Helvetica-Bold");
    ByteUtil.putEntry(fontSubstitutes, "Arial Bold Italic", "Helvetica-BoldOblique");

    ByteUtil.putEntry(fontSubstitutes, "Courier New", "Courier");
    ByteUtil.putEntry(fontSubstitutes, "Courier New Italic", "Courier-Oblique");
    ByteUtil.putEntry(fontSubstitutes, "Courier New Bold", "Courier-Bold");
    ByteUtil.putEntry(fontSubstitutes, "Courier New Bold Italic", "Courier-BoldOblique");

    ByteUtil.putEntry(fontSubstitutes, "Times New Roman", "Times-Roman");
    ByteUtil.putEntry(fontSubstitutes, "Times New Roman Italic", "Times-Italic");
    ByteUtil.putEntry(fontSubstitutes, "Times New Roman Bold", "Times-Bold");
    ByteUtil.putEntry(fontSubstitutes, "Times New Roman Bold Italic", "Times-BoldItalic");

    // Symbol maps to itself, and that exact name is also the one the constructor checks when it
    // picks PdfSymbolEncoding.
    ByteUtil.putEntry(fontSubstitutes, "Symbol", "Symbol");
  }
}
