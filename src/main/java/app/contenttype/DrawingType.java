/*
 * Describes the spreadsheet drawing part by its content type string and a shared relationship type
 * constant, and supplies no schema set.
 */
package app.contenttype;

import xml.namespace.writer.SchemaSet;

public class DrawingType extends NamespacedPart {
    public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/drawing");
    public static final String[] SCHEMAS = new String[]{"dml-spreadsheetDrawing.xsd"};

    @Override
    public String contentType() {
        return "application/vnd.openxmlformats-officedocument.drawing+xml";
    }

    @Override
    public RelationshipType relationshipType() {
        return RELATIONSHIP_TYPE;
    }

    @Override
    public final SchemaSet getSchemaSet() {
        return null;
    }
}
