/*
 * Describes HD Photo images, which report the file extension wdp and are marked as not stored in
 * the package.
 */
package app.contenttype;

public class HdPhotoImageType extends ImageContentType {

    @Override
    public String contentType() {
        return "image/vnd.ms-photo";
    }

    @Override
    public boolean isStoredInPackage() {
        return false;
    }

    @Override
    public RelationshipType relationshipType() {
        // Creates a new RelationshipType on every call instead of reusing a static constant.
        return new RelationshipType("http://schemas.microsoft.com/office/2007/relationships/hdphoto");
    }

    @Override
    public String getExtension() {
        return "wdp";
    }
}
