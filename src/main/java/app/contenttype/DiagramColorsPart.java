/*
 * Describes diagram color parts by pairing the drawingML diagramColors MIME type with the
 * diagramColors relationship type, which relationshipType returns from a shared static constant.
 */
package app.contenttype;

public class DiagramColorsPart extends NamespacedBase {
    
	public static final RelationshipType DIAGRAM_COLORS_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramColors");

    @Override
	public String contentType() {
        return "application/vnd.openxmlformats-officedocument.drawingml.diagramColors+xml";
    }

    @Override
    public RelationshipType relationshipType() {
        return DIAGRAM_COLORS_TYPE;
    }
}
