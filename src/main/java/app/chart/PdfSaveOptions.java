package app.chart;

/** Save options of the HTML file formats (codes 12 and 17), written by PdfWorkbookSaver. */
public class PdfSaveOptions extends SaveOptions {
    /** Writes every sheet; otherwise only the active one. */
    public boolean allSheets = true;
    /** Writes the second HTML variant of the format code (17, MHTML). */
    public boolean alternateFormat;

    public PdfSaveOptions(SaveOptions source) {
        this(source, false);
    }

    public PdfSaveOptions(SaveOptions source, boolean alternateFormat) {
        super(alternateFormat ? 17 : 12, source);
        this.alternateFormat = alternateFormat;
    }
}
