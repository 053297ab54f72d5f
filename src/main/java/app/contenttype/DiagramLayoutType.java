/*
 * Describes the diagram layout part: the getters return its content type string and a shared
 * relationship type constant, and everything else comes from NamespacedBase.
 */
package app.contenttype;

public class DiagramLayoutType extends NamespacedBase {
    public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramLayout");

    @Override
    public String contentType() {
        return "application/vnd.openxmlformats-officedocument.drawingml.diagramLayout+xml";
    }

    @Override
    public RelationshipType relationshipType() {
        return RELATIONSHIP_TYPE;
    }
}
