/*
 * Part type for table style parts. It reports their content type and the tableStyles relationship
 * type, and lists dml-tableStyle.xsd as its schema file.
 */
package app.contenttype;

import xml.namespace.writer.SchemaSet;

public class TableStylesContentType extends AbstractPart {
    public static final RelationshipType relationshipType;
    public static final String[] schemaFiles;

    @Override
    public String contentType() {
        return "application/vnd.openxmlformats-officedocument.presentationml.tableStyles+xml";
    }

    @Override
    public RelationshipType relationshipType() {
        return TableStylesContentType.relationshipType;
    }

    @Override
    public SchemaSet getSchemaSet() {
        return null;
    }

    static {
        relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/tableStyles");
        schemaFiles = new String[] { "dml-tableStyle.xsd" };
    }
}
