package app.chart;

/** Save options of the rendered document (code 13, PDF): ParseNodeBase renders its pages to the target stream. */
public class XpsSaveOptions extends SaveOptions {
    public XpsSaveOptions(SaveOptions source) {
        super(13, source);
    }
}
