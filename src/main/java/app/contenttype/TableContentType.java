/*
 * Part type for table parts. It reports their content type and the table relationship type, and
 * lists sml-table.xsd as its schema file. Its getSchemaSet is final.
 */
package app.contenttype;

import xml.namespace.writer.SchemaSet;

public class TableContentType extends AbstractSharedMapPartType {
    public static final RelationshipType relationshipType;
    public static final String[] schemaFiles;

    @Override
    public String contentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.table+xml";
    }

    @Override
    public RelationshipType relationshipType() {
        return TableContentType.relationshipType;
    }

    static {
        relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/table");
        schemaFiles = new String[] { "sml-table.xsd" };
    }

    @Override
    public final SchemaSet getSchemaSet() {
        return null;
    }
}
