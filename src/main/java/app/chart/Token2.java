package app.chart;

/**
 * One node read from XML: its kind (1 element, 2 attribute, 3 text), qualified name and value.
 */
public class Token2 {
    public int kind;
    public String prefix;
    public String localName;
    public String value;
}
