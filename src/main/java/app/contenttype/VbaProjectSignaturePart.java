package app.contenttype;

/**
 * A data part storing signatures for VBA project macro projects.
 */
public class VbaProjectSignaturePart extends PartBase {
    public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.microsoft.com/office/2006/relationships/vbaProjectSignature");

    @Override
    public String contentType() {
        // Keeps its capitals; the registry stores it lowered and still finds it because lookups
        // are lowered too.
        return "application/vnd.ms-office.vbaProjectSignature";
    }

    @Override
    public RelationshipType relationshipType() {
        return RELATIONSHIP_TYPE;
    }
}
