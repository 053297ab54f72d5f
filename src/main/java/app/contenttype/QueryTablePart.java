/*
 * Describes the query-table data part by two values: its content type, under which
 * ContentTypeRegistry maps that string to this class, and its relationship type.
 */
package app.contenttype;

import xml.namespace.writer.SchemaSet;

/**
 * A data part holding information about a query table definition.
 */
public class QueryTablePart extends AbstractSharedMapPartType {
    /**
     * Created once and returned by every relationshipType() call.
     */
    public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/queryTable");
    public static final String[] SCHEMA_FILES = {
            "sml-queryTable.xsd"
    };

    @Override
    public String contentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.queryTable+xml";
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
