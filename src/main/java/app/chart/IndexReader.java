package app.chart;

import xml.namespace.writer.XmlReader;

/**
 * Stand-in for the Numbers (iWork) index.xml reader (see IworkContext): it refuses the format.
 */
public class IndexReader {
    public IworkContext context;

    public IndexReader(IworkContext context) {
        this.context = context;
    }

    public void read(XmlReader reader) {
        throw SpreadsheetLoader.loadError(4, "Unsupport file format.");
    }
}
