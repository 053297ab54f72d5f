package app.chart;

/** Save options of the XML data format. */
public class XmlSaveOptions extends SaveOptions {
    public XmlSaveOptions(int saveFormat) {
        super(saveFormat, null);
    }
}
