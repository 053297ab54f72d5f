/*
 * Part type for sheet metadata parts. It reports their content type and the sheetMetadata
 * relationship type, and lists sml-sheetMetadata.xsd as its schema file. Its getSchemaSet is
 * final.
 */
package app.contenttype;

import xml.namespace.writer.SchemaSet;

public class SheetMetadataContentType extends AbstractSharedMapPartType {
    public static final RelationshipType relationshipType;
    public static final String[] schemaFiles;

    @Override
    public String contentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheetMetadata+xml";
    }

    @Override
    public RelationshipType relationshipType() {
        return SheetMetadataContentType.relationshipType;
    }

    static {
        relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/sheetMetadata");
        schemaFiles = new String[] { "sml-sheetMetadata.xsd" };
    }

    @Override
    public final SchemaSet getSchemaSet() {
        return null;
    }
}
