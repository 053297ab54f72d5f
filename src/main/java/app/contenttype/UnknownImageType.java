/*
 * Image type that reports the generic image/unknown content type and the extension image, and
 * inherits all other behavior.
 */
package app.contenttype;

public class UnknownImageType extends ImageContentType {

    @Override
    public String contentType() {
        return "image/unknown";
    }

    @Override
    public String getExtension() {
        return "image";
    }
}
