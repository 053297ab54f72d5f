/*
 * Describes the chart style part by its content type string and a shared relationship type
 * constant, and supplies no schema set.
 */
package app.contenttype;

import xml.namespace.writer.SchemaSet;

public class ChartStyleType extends NamespacedPart {
    public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.microsoft.com/office/2011/relationships/chartStyle");
    public static final String SCHEMAS[] = new String[]{""};

    public ChartStyleType() {
    }

    @Override
    public String contentType() {
        return "application/vnd.ms-office.chartstyle+xml";
    }

    @Override
    public RelationshipType relationshipType() {
        return RELATIONSHIP_TYPE;
    }

    @Override
    public SchemaSet getSchemaSet() {
        return null;
    }
}
