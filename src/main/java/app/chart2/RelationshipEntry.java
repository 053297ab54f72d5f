package app.chart2;

/**
 * An InkML annotationXML: its type, encoding and the href of the content it points at.
 */
public class RelationshipEntry {
    public String type;
    public String encoding;
    public String href;
}
