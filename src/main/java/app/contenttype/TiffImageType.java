/*
 * Describes TIFF images: content type image/tiff, extension tiff, and isStoredInPackage returning
 * false.
 */
package app.contenttype;

public class TiffImageType extends ImageContentType {

    @Override
    public String contentType() {
        return "image/tiff";
    }

    @Override
    public boolean isStoredInPackage() {
        return false;
    }

    @Override
    public String getExtension() {
        return "tiff";
    }
}
