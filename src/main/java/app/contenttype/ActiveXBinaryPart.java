package app.contenttype;

/**
 * A data part storing the binary data for an ActiveX control.
 */
public class ActiveXBinaryPart extends PartBase {
    public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.microsoft.com/office/2006/relationships/activeXControlBinary");

    @Override
    public String contentType() {
        // Differs from the activeX+xml type only by its suffix; the registry maps each to a
        // separate handler.
        return "application/vnd.ms-office.activeX";
    }

    @Override
    public boolean isStoredInPackage() {
        return false;
    }

    @Override
    public RelationshipType relationshipType() {
        return RELATIONSHIP_TYPE;
    }
}
