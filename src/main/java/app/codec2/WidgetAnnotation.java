package app.codec2;

/**
 * A form field of a page that is also its own widget annotation. The subclass builds the
 * appearance streams; this class writes the field dictionary (/FT from the field kind: 0 /Btn,
 * 1 /Tx, 2 /Ch) and the font and colour pieces of /DA and of the appearances. The widget rect is
 * kept in the page's y-down space and flipped into PDF space when written.
 */
public abstract class WidgetAnnotation extends FormField {
    public FloatRect rect;
    public FloatRect pageBox;
    /** The option's x and bottom packed as a point (low 32 bits x, high 32 bits y). */
    public long position;
    /** Border colour. */
    public Color2 color;
    /** Text colour of /DA and of the appearance; daState is the same colour. */
    public Color2 fontRef;
    public Color2 daState;
    /** Border width; borderStyle is the same width. */
    public float style = 1.0f;
    public float borderStyle = 1.0f;

    public WidgetAnnotation(PageBuilder page, AbstractOption option) {
        super(page, option.name);
        this.rect = option.owner;
        this.pageBox = new FloatRect(0.0f, 0.0f, page.width, page.height);
        this.position = ChartElement.packPoint(option.owner.x, option.owner.bottom());
        this.color = option.baseValue;
        this.fontRef = this.daState = option.value;
    }

    /** 0 is a button, 1 a text field, 2 a choice field. */
    public int getFieldKind() {
        return getFieldType();
    }

    public int getFieldType() {
        return 0;
    }

    public int getFlags() {
        return 0;
    }

    public void writeEntries(PdfWriter writer) throws Exception {
    }

    public void writeProperties(PdfWriter writer) throws Exception {
    }

    public void writeAppearance(PdfWriter writer) throws Exception {
    }

    public void writeAppearance(Session session) throws Exception {
    }

    public void collectResources(Session session) throws Exception {
    }

    @Override
    public void writeBody(PdfWriter writer) throws Exception {
        int kind = getFieldKind();
        writer.write("<<");
        writer.writeNameEntry("/Type", "/Annot");
        writer.writeNameEntry("/Subtype", "/Widget");
        writer.writeNameEntry("/FT", kind == 1 ? "/Tx" : kind == 2 ? "/Ch" : "/Btn");
        writer.writeTextEntry("/T", this.name);
        // The page content is drawn y-down under a flip, so the rect is flipped back here.
        float height = this.owner.height;
        writer.writeRect("/Rect", new FloatRect(this.rect.x, height - this.rect.bottom(), this.rect.width, this.rect.height));
        writer.writeInt("/F", 4);
        writer.writeKeyValue("/P", this.owner.getReference());
        int flags = getFlags();
        if (flags != 0) {
            writer.writeInt("/Ff", flags);
        }
        writeEntries(writer);
        writeProperties(writer);
        writeAppearance(writer);
        writer.write(">>");
    }

    @Override
    public void writeExtras(Session session) throws Exception {
        writeAppearance(session);
        collectResources(session);
    }

    /** Writes the colour operator: RG for stroking, rg for filling. */
    public static void writeFontSelection(PdfWriter writer, Color2 color, boolean stroke) throws Exception {
        writer.write(PdfWriter.formatColor(color));
        writer.write(stroke ? " RG " : " rg ");
    }

    public static void writeDaFont(PdfWriter writer, Color2 color, boolean stroke) throws Exception {
        writeFontSelection(writer, color, stroke);
    }

    public static void drawFill(PdfWriter writer, Color2 color, boolean stroke) throws Exception {
        writeFontSelection(writer, color, stroke);
    }

    /** Strokes the rectangle's outline in the colour at the width, inset by half the width. */
    public static void drawBorder(PdfWriter writer, FloatRect rect, Color2 color, float width) throws Exception {
        writeFontSelection(writer, color, true);
        writer.writeFloat(width);
        writer.write(" w ");
        float half = width / 2.0f;
        writer.writeFloat(rect.x + half);
        writer.write(" ");
        writer.writeFloat(rect.y + half);
        writer.write(" ");
        writer.writeFloat(rect.width - width);
        writer.write(" ");
        writer.writeFloat(rect.height - width);
        writer.write(" re S ");
    }

    public static void writeBorder(PdfWriter writer, FloatRect rect, Color2 color, float width) throws Exception {
        drawBorder(writer, rect, color, width);
    }

    /** Adds the measurer's font to the form's /DR fonts and selects it with Tf. */
    public final PdfFont selectFont(PdfWriter writer, TextMeasurer font) throws Exception {
        PdfFont pdfFont = this.document.getDocument().resources.resolveFont(font, font.font.family);
        writer.write("/" + pdfFont.fontKey + " ");
        writer.writeFloat(font.fontSize);
        writer.write(" Tf ");
        return pdfFont;
    }

    public final PdfFont resolveFont(PdfWriter writer, TextMeasurer font) throws Exception {
        return selectFont(writer, font);
    }

    /** Shows the text with Tj, each character written as its glyph in the font's encoding. */
    public static void writeText(PdfWriter writer, String text, PdfFont font) throws Exception {
        LevelTable glyphMap = font.face.glyphMap;
        font.encoding.writeStringStart(writer);
        CharSource chars = new CharSource(text);
        while (chars.hasNext()) {
            int c = chars.nextCodePoint();
            int glyph = glyphMap == null || glyphMap.isUnmapped(c, false) ? 0 : glyphMap.lookup(c).id;
            font.widths.setWidth(glyph, c);
            font.encoding.writeChar(glyph, c, writer);
        }
        font.encoding.writeStringEnd(writer);
        writer.write(" Tj ");
    }

    public static void writeValueText(PdfWriter writer, String text, PdfFont font) throws Exception {
        writeText(writer, text, font);
    }

    /** The /DA string: font resource, size and text colour, e.g. "/F1 12 Tf 0 0 0 rg". */
    public final String defaultAppearance(TextMeasurer font, Color2 color) throws Exception {
        PdfFont pdfFont = this.document.getDocument().resources.resolveFont(font, font.font.family);
        return "/" + pdfFont.fontKey + " " + PdfWriter.formatNumber(font.fontSize) + " Tf " + PdfWriter.formatColor(color) + " rg";
    }

    public final String buildDaString(TextMeasurer font, Color2 color) throws Exception {
        return defaultAppearance(font, color);
    }
}
