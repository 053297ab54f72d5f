/*
 * Abstract base for image part types. All of them share one image relationship type, and each
 * subclass gives its file extension through getExtension.
 */
package app.contenttype;

public abstract class ImageContentType extends PartTypeBase {
    public static final RelationshipType relationshipType;

    @Override
    public RelationshipType relationshipType() {
        return ImageContentType.relationshipType;
    }

    public abstract String getExtension();

    static {
        relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image");
    }
}
