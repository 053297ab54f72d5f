/*
 * Describes the digital-signature origin part; it extends PartType directly and supplies only the
 * content type string and the shared relationship type constant.
 */
package app.contenttype;

public class DigitalSignatureOriginType extends PartType {
    public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/origin");

    @Override
    public String contentType() {
        return "application/vnd.openxmlformats-package.digital-signature-origin";
    }

    @Override
    public RelationshipType relationshipType() {
        return RELATIONSHIP_TYPE;
    }
}
