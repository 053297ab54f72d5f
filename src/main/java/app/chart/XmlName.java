package app.chart;

/**
 * An XML name split into its prefix (null when there is none) and local name.
 */
public class XmlName {
    public String prefix;
    public String localName;

    public XmlName(String prefix, String localName) {
        this.prefix = prefix;
        this.localName = localName;
    }
}
