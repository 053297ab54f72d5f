/*
 * An OLE object part whose content type is the legacy binary presentation MIME type.
 */
package app.contenttype;

public class LegacyPowerPointType extends OleObjectPart {

    @Override
    public String contentType() {
        return "application/vnd.ms-powerpoint";
    }
}
