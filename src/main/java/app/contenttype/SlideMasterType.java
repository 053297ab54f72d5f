/*
 * Describes slide master parts through their content type string and a shared relationship type
 * constant, and inherits the null schema set from SlideBaseType.
 */
package app.contenttype;

public class SlideMasterType extends SlideBaseType {
    public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideMaster");

    @Override
    public String contentType() {
        return "application/vnd.openxmlformats-officedocument.presentationml.slideMaster+xml";
    }

    @Override
    public RelationshipType relationshipType() {
        return RELATIONSHIP_TYPE;
    }
}
