/*
 * Video part type that reports the generic video/unknown content type and inherits everything else
 * from VideoPartBase.
 */
package app.contenttype;

public class UnknownVideoType extends VideoPartBase {

    @Override
    public String contentType() {
        return "video/unknown";
    }
}
