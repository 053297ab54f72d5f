package app.chart;

/** Save options of the BIFF8 workbook format; a template is written for the ".xlt" extension. */
public class XlsSaveOptions extends SaveOptions {
    public boolean isTemplate;

    public XlsSaveOptions(SaveOptions source) {
        super(5, source);
    }

    public boolean isTemplate() {
        return isTemplate;
    }
}
