/*
 * Video part type that reports the Windows Media Video content type and inherits everything else
 * from VideoPartBase.
 */
package app.contenttype;

public class WmvVideoType extends VideoPartBase {

    @Override
    public String contentType() {
        return "video/x-ms-wmv";
    }
}
