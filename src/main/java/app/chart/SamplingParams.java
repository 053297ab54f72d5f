package app.chart;

import xml.namespace.writer.XmlReader;

/**
 * Stand-in for the second Numbers (iWork) index.xml pass (see IworkContext): it refuses the format.
 */
public class SamplingParams {
    public IworkContext context;

    public SamplingParams(IworkContext context) {
        this.context = context;
    }

    public void read(XmlReader reader) {
        throw SpreadsheetLoader.loadError(4, "Unsupport file format.");
    }
}
