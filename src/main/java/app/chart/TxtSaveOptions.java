package app.chart;

/** Save options of the delimited text formats (format codes 6 to 10). */
public class TxtSaveOptions extends SaveOptions {
    public TxtSaveOptions(int saveFormat, SaveOptions source) {
        super(saveFormat, source);
    }
}
