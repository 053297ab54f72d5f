package app.chart;

/**
 * The fonts of an OpenDocument spreadsheet: the font face of the workbook's default font, and the
 * default cell style that uses it.
 */
public class FontWriter {
    public Workbook workbook;

    public FontWriter(Workbook workbook) {
        this.workbook = workbook;
    }

    /** office:font-face-decls with the default font. */
    public void writeFaces(XmlWriter writer) {
        String name = this.workbook.sheets.getDefaultCell().getFontName();
        writer.startElement(null, "office:font-face-decls");
        writer.startElement(null, "style:font-face");
        writer.attribute("style:name", name);
        writer.attribute("svg:font-family", name);
        writer.endElement();
        writer.endElement();
    }

    /** office:styles with the default cell style in the default font and size. */
    public void writeFonts(XmlWriter writer) {
        Style font = this.workbook.sheets.getDefaultCell();
        writer.startElement(null, "office:styles");
        writer.startElement(null, "style:default-style");
        writer.attribute("style:family", "table-cell");
        writer.startElement(null, "style:text-properties");
        writer.attribute("style:font-name", font.getFontName());
        writer.attribute("fo:font-size", font.getSize() + "pt");
        writer.endElement();
        writer.endElement();
        writer.endElement();
    }
}
