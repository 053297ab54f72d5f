package app.chart;

/** Save options of the plain spreadsheet formats, which need no settings of their own. */
public class SpreadsheetSaveOptions extends SaveOptions {
    public SpreadsheetSaveOptions(int saveFormat, SaveOptions source) {
        super(saveFormat, source);
    }
}
