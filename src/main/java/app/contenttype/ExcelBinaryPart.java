/*
 * An OLE object part that reports the vnd.ms-excel content type and inherits its relationship
 * type.
 */
package app.contenttype;

public class ExcelBinaryPart extends OleObjectPart {
    @Override
    public String contentType() {
        return "application/vnd.ms-excel";
    }
}
