package f.g.a.mc.draw;

import font.face.Glyph;

/**
 * A simple TrueType font (one byte a character, WinAnsi encoding) referred to by name and not
 * embedded; its widths cover the characters used, minChar to maxChar.
 */
public class BaseStyle extends FontResource {
    public boolean[] usedChars = new boolean[256];
    public int minChar = 255;
    public int maxChar = 0;

    public BaseStyle(PdfDocument document, String fontName, int styleFlags) throws Exception {
        super(document, fontName, styleFlags);
    }

    @Override
    public void resolveName() throws Exception {
        String name = this.font.postScriptName != null ? this.font.postScriptName : this.font.familyName;
        this.resolvedName = name.replace(" ", "");
    }

    @Override
    public boolean isOutlineFont() {
        return !this.font.isCff;
    }

    @Override
    public void writeTo(ContentStreamWriter writer) throws Exception {
        FontPart descriptor = new FontPart(this.document, FontPart.describe(this), null);
        int first = Math.min(this.minChar, this.maxChar);
        StringBuilder widths = new StringBuilder("[");
        for (int c = first; c <= this.maxChar; c++) {
            Glyph glyph = this.usedChars[c] && this.font.glyphMetrics != null ? this.font.glyphMetrics.getGlyphOrDefault(c) : null;
            widths.append(glyph != null ? toUnits(glyph.advanceWidth) : 0).append(' ');
        }
        writer.beginObject(this);
        writer.writeRaw("<<");
        writer.writeName("/Type", "/Font");
        writer.writeName("/Subtype", "/TrueType");
        writer.writeName("/BaseFont", "/" + getResolvedName());
        writer.writeInt("/FirstChar", first);
        writer.writeInt("/LastChar", this.maxChar);
        writer.writeName("/Widths", widths.append(']').toString());
        writer.writeName("/Encoding", "/WinAnsiEncoding");
        writer.writeName("/FontDescriptor", descriptor.getRef());
        writer.writeRaw(">>");
        writer.writeRaw("\r\nendobj\r\n");
        descriptor.writeTo(writer);
    }
}
