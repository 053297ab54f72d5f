/*
 * Part type for custom XML properties parts. It reports their content type and the customXmlProps
 * relationship type, and both values are fixed when the class is initialised.
 */
package app.contenttype;

import xml.namespace.writer.SchemaSet;

public class CustomXmlPropsContentType extends NamespacedPart {
    public static final RelationshipType relationshipType;
    public static final String[] schemaFiles;

    @Override
    public String contentType() {
        return "application/vnd.openxmlformats-officedocument.customXmlProperties+xml";
    }

    @Override
    public RelationshipType relationshipType() {
        return CustomXmlPropsContentType.relationshipType;
    }

    static {
        relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXmlProps");
        schemaFiles = new String[] { "" };
    }

    @Override
    public SchemaSet getSchemaSet() {
        return null;
    }
}
