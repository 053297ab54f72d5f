/*
 * Writes a TrueType font dictionary with Type, Subtype, BaseFont, the WinAnsiEncoding entry, the
 * width table and a FontDescriptor reference. The font program itself is written by the descriptor
 * built in the constructor, which needs this font, so it is created after the superclass setup.
 */
package app.codec2;

public final class PdfTrueTypeFont extends PdfFont {
    public FontDescriptor descriptor;
    
    public PdfTrueTypeFont(RenderContext3 context, boolean forceSubset, boolean embed, WidthTableBuilder fontProgram) {
        super(context, forceSubset, embed, new WinAnsiEncoding(), fontProgram);
        
        this.descriptor = new FontDescriptor(context, this, fontProgram);
    }
    
    @Override
    public final void writeFontDictionary(final PdfWriter writer) throws Exception {
        writer.write("<<");
        
        writer.writeEntry("/Type", "/Font");
        writer.writeEntry("/Subtype", "/TrueType");
        
        writer.writeNameEntry("/BaseFont", this.baseFontName);
        
        this.encoding.writeEncodingEntry(writer);
        this.widths.writeEpilogue(writer);
        
        writer.writeEntry("/FontDescriptor", this.descriptor.getReference());
        
        writer.write(">>");
    }
    
    @Override
    public final void writeFontData(final Session context) throws Exception {
        this.descriptor.writeTo(context);
    }
}
