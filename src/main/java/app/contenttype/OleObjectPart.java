/*
 * Base for OLE object parts that fixes the oleObject relationship type; subclasses such as
 * ExcelBinaryPart supply the content type.
 */
package app.contenttype;

public abstract class OleObjectPart extends PartBase {
    
	public static final RelationshipType OLE_OBJECT_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject");

    @Override
    public RelationshipType relationshipType() {
        return OleObjectPart.OLE_OBJECT_TYPE;
    }
}
