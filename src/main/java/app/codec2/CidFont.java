package app.codec2;

/**
 * A composite (Type0) font: text is written as two-byte glyph ids (Identity-H) of one descendant
 * CIDFont, whose /W array gives the widths of the glyphs used.
 */
public final class CidFont extends PdfFont {
    public final FontDescriptor descriptor;
    public final PdfObject descendant;

    public CidFont(RenderContext3 context, boolean italic, boolean bold, final WidthTableBuilder widths) {
        super(context, italic, bold, new ImagePosition(glyphTable(widths)), widths);
        this.descriptor = new FontDescriptor(context, this, widths);
        this.descendant = new PdfObject(context) {
            @Override
            public void writeBody(PdfWriter writer) throws Exception {
                writeDescendant(writer);
            }

            @Override
            public void writeExtras(Session session) throws Exception {
                descriptor.writeTo(session);
            }
        };
    }

    /** Codes map to the glyphs of the embedded program; without one, codes are the glyph ids. */
    public static ReferenceTable glyphTable(final WidthTableBuilder widths) {
        if (widths instanceof CidFontWriter2) {
            return code -> ((CidFontWriter2) widths).fontProgram.getGlyphIndex(code);
        }
        return code -> code;
    }

    /** Appends one /W entry: the first CID, then the widths of the run. An empty run adds nothing. */
    public static void writeRange(IntStack2 run, int start, StringBuilder widthArray) {
        if (run.size == 0) {
            return;
        }
        widthArray.append(start).append(" [");
        for (int i = 0; i < run.size; i++) {
            widthArray.append(run.get(i)).append(' ');
        }
        widthArray.append("] ");
    }

    @Override
    public void writeFontDictionary(PdfWriter writer) throws Exception {
        writer.write("<<");
        writer.writeEntry("/Type", "/Font");
        writer.writeEntry("/Subtype", "/Type0");
        writer.writeNameEntry("/BaseFont", this.baseFontName);
        this.encoding.writeEncodingEntry(writer);
        writer.writeEntry("/DescendantFonts", "[" + this.descendant.getReference() + "]");
        writer.write(">>");
    }

    public void writeDescendant(PdfWriter writer) throws Exception {
        boolean cff = this.widths instanceof CidFontWriter2 && ((CidFontWriter2) this.widths).descendantFont instanceof EmbeddedFontFile3;
        writer.write("<<");
        writer.writeEntry("/Type", "/Font");
        writer.writeEntry("/Subtype", cff ? "/CIDFontType0" : "/CIDFontType2");
        writer.writeNameEntry("/BaseFont", this.baseFontName);
        writer.write("/CIDSystemInfo <<");
        writer.writeStringEntry("/Registry", "Adobe", true);
        writer.writeStringEntry("/Ordering", "Identity", true);
        writer.writeIntEntry("/Supplement", 0);
        writer.write(">>");
        writer.writeEntry("/FontDescriptor", this.descriptor.getReference());
        if (!cff) {
            writer.writeEntry("/CIDToGIDMap", "/Identity");
        }
        writer.writeIntEntry("/DW", 1000);
        StringBuilder widthArray = new StringBuilder("[");
        if (this.widths instanceof CidFontWriter2) {
            GlyphList<Integer> glyphs = ((CidFontWriter2) this.widths).fontProgram.getGlyphs();
            for (int i = 0; i < glyphs.size; i++) {
                LevelEntry entry = this.face.glyphMap.lookup(glyphs.keyAt(i));
                if (entry != null) {
                    IntStack2 run = new IntStack2();
                    run.push(toPdfUnits(entry.advance));
                    writeRange(run, glyphs.valueAt(i), widthArray);
                }
            }
        }
        writer.writeEntry("/W", widthArray.append("]").toString());
        writer.write(">>");
    }

    @Override
    public void writeFontData(Session context) throws Exception {
        this.descendant.writeTo(context);
    }
}
