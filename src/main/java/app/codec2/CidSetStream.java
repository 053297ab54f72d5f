/*
 * Adds an optional CIDSet stream to a font descriptor. The stream is created only when the font
 * program's flags report it is not embedded and the render context is enabled. writeExtras packs
 * the used glyph ids into a bit array and writes that stream, and writeFontDescriptor adds its
 * reference. Both steps act only when cidSet is non-null.
 */
package app.codec2;

public final class CidSetStream extends FontDescriptor {
  public KeyHolderRequest cidSet;

  public CidSetStream(RenderContext3 InitData, ShapeStyle style, WidthTableBuilder basePdfStrings, FontProgram opc) throws Exception {
    super(InitData, style, basePdfStrings);
    if (!opc.flags.isEmbedded() && InitData.isEnabled()) {
      this.cidSet = new KeyHolderRequest(InitData, opc);
    }
  }

  @Override
  public final void writeExtras(Session opc) throws Exception {
    int i;
    if (this.cidSet != null) {
      GlyphList glyphList = this.cidSet.key.build();
      // The value at the glyph list's last position is taken as the highest id, so bits for ids 0
      // through num inclusive are written. The buffer length is derived from num + 1 and 8.
      int num = glyphList.lookup(glyphList.count - 1);
      int length = MathUtil2.roundUp(num + 1, 8);
      byte[] numArray = new byte[length];
      BitWriter bitArrayWriter = new BitWriter(numArray);
      // shift runs for every id, set or not, so each bit stays at its id's position. accumulate
      // runs only for ids the glyph list has set.
      for (i = 0; i <= num; i++) {
        if (glyphList.isSet(i)) {
          bitArrayWriter.accumulate();
        }
        bitArrayWriter.shift();
      }
      bitArrayWriter.flush();
      this.cidSet.stream.output.write(numArray, 0, length);
      this.cidSet.writeTo(opc);
    }
  }

  @Override
  public final void writeFontDescriptor(PdfWriter pdfImage) throws Exception {
    super.writeFontDescriptor(pdfImage);
    if (this.cidSet != null) {
      pdfImage.writeEntry("/CIDSet", this.cidSet.getReference());
    }
  }
}
