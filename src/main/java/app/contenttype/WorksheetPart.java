/*
 * Content type for spreadsheet worksheet parts: it reports the worksheet MIME type and the
 * worksheet relationship URI. Its final getSchemaSet returns null, and SCHEMA_NAMES names one
 * schema file.
 */
package app.contenttype;

import xml.namespace.writer.XmlSchemaSet;

public class WorksheetPart extends AbstractSharedMapPartType {
    
	public static final RelationshipType WORKSHEET_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet");

    @Override
    public String contentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml";
    }

    @Override
    public RelationshipType relationshipType() {
        return WorksheetPart.WORKSHEET_TYPE;
    }

    @Override
    public final XmlSchemaSet getSchemaSet() {
        return null;
    }

    public static final String[] SCHEMA_NAMES = new String[] { "sml-sheet.xsd" };
}
