/*
 * Part type for control parts with the activeX+xml content type. It reports the control
 * relationship type and lists activeX.xsd as its schema file.
 */
package app.contenttype;

import xml.namespace.writer.SchemaSet;

public class ActiveXContentType extends AbstractVmlPartType {
    public static final RelationshipType relationshipType;
    public static final String[] schemaFiles;

    @Override
    public String contentType() {
        return "application/vnd.ms-office.activeX+xml";
    }

    @Override
    public RelationshipType relationshipType() {
        return ActiveXContentType.relationshipType;
    }

    static {
        relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/control");
        schemaFiles = new String[] { "activeX.xsd" };
    }

    @Override
    public SchemaSet getSchemaSet() {
        return null;
    }
}
