/*
 * Describes the presentation view-properties part by its content type string and a shared
 * relationship type constant, and supplies no schema set.
 */
package app.contenttype;

import xml.namespace.writer.SchemaSet;

public class ViewPropsType extends AbstractContentType {
    public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/viewProps");
    public static final String SCHEMAS[] = new String[]{""};

    @Override
    public String contentType() {
        return "application/vnd.openxmlformats-officedocument.presentationml.viewProps+xml";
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
