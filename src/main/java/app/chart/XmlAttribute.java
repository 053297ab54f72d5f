package app.chart;

/**
 * A name="value" attribute of an XmlElement.
 */
public class XmlAttribute {
    public String name;
    public String value;

    public XmlAttribute(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
