/*
 * Abstract base for workbook main part types, where each subclass supplies only contentType. The
 * officeDocument relationship type, the sml-workbook.xsd schema file and a final getSchemaSet are
 * shared by all of them.
 */
package app.contenttype;

import xml.namespace.writer.SchemaSet;

public abstract class WorkbookContentTypeBase extends AbstractSharedMapPartType {
    public static final RelationshipType relationship;
    public static final String[] schemaFiles;

    @Override
    public RelationshipType relationshipType() {
        return WorkbookContentTypeBase.relationship;
    }

    @Override
    public final SchemaSet getSchemaSet() {
        return null;
    }

    static {
        relationship = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument");
        schemaFiles = new String[] { "sml-workbook.xsd" };
    }
}
