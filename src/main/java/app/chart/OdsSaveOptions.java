package app.chart;

/** Save options of the OpenDocument spreadsheet format. */
public class OdsSaveOptions extends SaveOptions {
    public OdsSaveOptions(SaveOptions source) {
        super(30, source);
    }
}
