package app.chart;

/** Save options of the XML spreadsheet format. */
public class SpreadsheetMLSaveOptions extends SaveOptions {
    public SpreadsheetMLSaveOptions(SaveOptions source) {
        super(16, source);
    }
}
