package app.chart;

/**
 * The text and one-byte code that StringRecord writes for an external link, and the link's
 * definition.
 */
public class RecordInput {
    public String text;
    public byte code;
    public ListDefinition definition;
}
