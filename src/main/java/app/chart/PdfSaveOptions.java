package app.chart;

/** Save options of the PDF formats. */
public class PdfSaveOptions extends SaveOptions {
    /** Writes every sheet; otherwise only the active one. */
    public boolean allSheets = true;
    /** Writes the second PDF variant of the format code. */
    public boolean alternateFormat;

    public PdfSaveOptions(SaveOptions source) {
        this(source, false);
    }

    public PdfSaveOptions(SaveOptions source, boolean alternateFormat) {
        super(alternateFormat ? 17 : 12, source);
        this.alternateFormat = alternateFormat;
    }
}
