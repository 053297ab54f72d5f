/*
 * Emits a font's descendant entry and its width range into a PDF dictionary through PdfWriter. The
 * constructor picks a font program and a descendant font object from three things: whether the
 * face is OpenType, whether it is embedded, and the page mode. It then seeds the program with
 * codes 65 and 32. setWidth pushes widths into that shared font program, and writeEpilogue scans
 * the program's glyph codes to bound /FirstChar and /LastChar before writing the /Widths built for
 * that range.
 */
package app.codec2;

public final class CidFontWriter2 extends WidthTableBuilder {
    public FontProgram fontProgram;
    public AbstractNamedEntry descendantFont;

    @Override
    public final void writePrologue(PdfWriter writer) throws Exception {
        writer.writeEntry(this.descendantFont.describe(), this.descendantFont.getReference());
    }

    @Override
    public final void writeEpilogue(PdfWriter writer) throws Exception {
        WinAnsiEncoding.maxCode();
        // firstChar starts at 255 and lastChar at 32, so a mapped code only ever lowers the first
        // or raises the last; mapped codes 40 and 120 give 40 and 120.
        int lastChar = 32;
        int firstChar = 255;
        GlyphList glyphList = this.fontProgram.getGlyphs();
        for (int index = 0; index < glyphList.size; index++) {
            int code = glyphList.keyAt(index);
            if (WinAnsiEncoding.isEncodable(code)) {
                int mapped = CharCodeMap.lookup(WinAnsiEncoding.codeMap.entries, code);
                // Only the low byte of the mapped value is kept, as 0..255; a code with no entry
                // (lookup returns Integer.MIN_VALUE) counts as 63.
                int charCode = mapped != Integer.MIN_VALUE ? 255 & ((byte) mapped) : 255 & 63;
                if (firstChar > charCode) {
                    firstChar = charCode;
                }
                if (lastChar < charCode) {
                    lastChar = charCode;
                }
            }
        }
        writer.writeIntEntry("/FirstChar", firstChar);
        writer.writeIntEntry("/LastChar", lastChar);
        writer.writeEntry("/Widths", buildWidths(firstChar, lastChar));
    }

    @Override
    public final boolean hasWidth(int code) {
        return this.fontProgram.getGlyphs().indexOf(code) >= 0;
    }

    @Override
    public final boolean isComplete() {
        return true;
    }

    @Override
    public final void setWidth(int code, int width) {
        FontProgram fontProgram = this.fontProgram;
        // A width of 0 leaves the glyph's stored width as it was; any other width overwrites it
        // for the glyph index of this code.
        int glyphIndex = fontProgram.getGlyphIndex(code);
        // Called with a glyph and its character; a character of 0 (unknown) records no character.
        if (width != 0) {
            fontProgram.setGlyphWidth(width, glyphIndex);
        }
    }

    public CidFontWriter2(FontFace fontFace, RenderContext3 context) throws Exception {
        super(fontFace);
        // Non-OpenType faces get a Type1Font wrapper and a FontFile2Stream; OpenType faces that
        // are not embedded get subtype /OpenType only in mode 3, while embedded ones use a
        // glyph-id mapping with /CIDFontType0C.
        if (!fontFace.openType) {
            this.fontProgram = new Type1Font(fontFace.createWriter(context.page.autoRotate, false, false));
            this.descendantFont = new FontFile2Stream(context, (Type1Font) this.fontProgram);
        } else if (!fontFace.embedded) {
            this.fontProgram = new Type1Font(fontFace.createWriter(context.page.autoRotate, context.page.mode != 3, false));
            this.descendantFont = new EmbeddedFontFile3(context, context.page.mode == 3 ? "/OpenType" : "/CIDFontType0C", this.fontProgram);
        } else {
            this.fontProgram = new GlyphIdMapping(fontFace.createWriter(context.page.autoRotate, true, false));
            this.descendantFont = new EmbeddedFontFile3(context, "/CIDFontType0C", this.fontProgram);
        }
        this.fontProgram.addChar(65);
        this.fontProgram.addChar(32);
    }
}
