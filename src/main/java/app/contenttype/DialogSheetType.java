/*
 * Describes dialog sheet parts through their content type string and a shared relationship type
 * constant, building on AbstractSharedMapPartType.
 */
package app.contenttype;

import xml.namespace.writer.SchemaSet;

public class DialogSheetType extends AbstractSharedMapPartType {
    public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/dialogsheet");
    public static final String[] SCHEMAS = new String[]{"sml-sheet.xsd"};

    @Override
    public String contentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.dialogsheet+xml";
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
