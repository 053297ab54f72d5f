package app.chart;

/** Save options of the Office Open XML workbook format. */
public class XlsxSaveOptions extends SaveOptions {
    /** Renames tables whose names clash before writing. */
    public boolean autoRenameTables;

    public XlsxSaveOptions(SaveOptions source) {
        super(15, source);
    }
}
