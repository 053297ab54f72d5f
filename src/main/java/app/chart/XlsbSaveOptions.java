package app.chart;

/** Save options of the binary workbook format. */
public class XlsbSaveOptions extends SaveOptions {
    public XlsbSaveOptions(SaveOptions source) {
        super(28, source);
    }

    public static XlsbSaveOptions create(SaveOptions source) {
        return new XlsbSaveOptions(source);
    }
}
