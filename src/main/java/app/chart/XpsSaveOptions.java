package app.chart;

/** Save options of the XPS format. */
public class XpsSaveOptions extends SaveOptions {
    public XpsSaveOptions(SaveOptions source) {
        super(13, source);
    }
}
