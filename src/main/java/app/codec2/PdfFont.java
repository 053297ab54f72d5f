package app.codec2;

/**
 * A font of a PDF page: the resource name it is listed under (fontKey, e.g. F3), the face and
 * width table it is built from, its encoding, and the synthetic styles asked for. Subclasses write
 * the font dictionary and any further objects (descriptor, font file).
 */
public abstract class PdfFont extends PdfObject {
    public String fontKey;
    public FontFace face;
    public WidthTableBuilder widths;
    public NumberFormat2 encoding;
    public boolean italic;
    public boolean bold;
    public String baseFontName;
    public String fontName;

    public PdfFont(RenderContext3 context, boolean italic, boolean bold, NumberFormat2 encoding, WidthTableBuilder widths) {
        super(context);
        this.italic = italic;
        this.bold = bold;
        this.encoding = encoding;
        this.widths = widths;
        this.face = widths.font;
        this.fontKey = ResourceRegistry2.formatName("F", context.document.resources.textStyles.size + 1);
        // The PostScript name has no spaces; synthetic styles are named the way PDF readers
        // expect them: Arial,Bold or Arial,BoldItalic.
        String name = face.family == null ? "" : face.family.replace(" ", "");
        if (bold || italic) {
            name += "," + (bold ? "Bold" : "") + (italic ? "Italic" : "");
        }
        this.baseFontName = this.fontName = PdfWriter.toName(name);
    }

    /** Font units scaled to the 1000 units per em of PDF glyph space. */
    public final int toPdfUnits(int value) {
        return Math.round(value * 1000.0f / face.unitsPerEm);
    }

    public abstract void writeFontDictionary(PdfWriter writer) throws Exception;

    /** Writes the objects the dictionary refers to; none by default. */
    public void writeFontData(Session context) throws Exception {
    }

    @Override
    public final void writeBody(PdfWriter writer) throws Exception {
        writeFontDictionary(writer);
    }

    @Override
    public final void writeExtras(Session context) throws Exception {
        writeFontData(context);
    }
}
