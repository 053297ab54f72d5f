/*
 * Describes slide layout parts through their content type string and a shared relationship type
 * constant, and inherits the null schema set from SlideBaseType.
 */
package app.contenttype;

public class SlideLayoutType extends SlideBaseType {
    public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout");

    @Override
    public String contentType() {
        return "application/vnd.openxmlformats-officedocument.presentationml.slideLayout+xml";
    }

    @Override
    public RelationshipType relationshipType() {
        return RELATIONSHIP_TYPE;
    }
}
