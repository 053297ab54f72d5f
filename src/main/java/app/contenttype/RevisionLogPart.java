package app.contenttype;

import xml.namespace.writer.SchemaSet;

/**
 * A data part holding information about the contents of the revision log for a shared workbook.
 */
public class RevisionLogPart extends AbstractSharedMapPartType {
    /**
     * This relationship URI pairs with the content type below, which the registry maps to a
     * RevisionLogPart instance.
     */
    public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/revisionLog");
    public static final String[] SCHEMA_FILES = {
            "sml-sharedWorkbookRevisions.xsd"
    };

    @Override
    public String contentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.revisionLog+xml";
    }

    @Override
    public final SchemaSet getSchemaSet() {
        return null;
    }

    @Override
    public RelationshipType relationshipType() {
        return RELATIONSHIP_TYPE;
    }
}
