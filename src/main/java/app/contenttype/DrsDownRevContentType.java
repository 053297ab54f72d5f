/*
 * Part type for DrsDownRev+xml parts. It reports that content type and the downRev relationship
 * type, which is created once when the class is initialised and shared by every instance.
 */
package app.contenttype;

import xml.namespace.writer.SchemaSet;

public class DrsDownRevContentType extends NamespacedPart {
    public static final RelationshipType relationshipType;
    public static final String[] schemaFiles;

    @Override
    public String contentType() {
        return "application/vnd.ms-office.DrsDownRev+xml";
    }

    @Override
    public RelationshipType relationshipType() {
        return DrsDownRevContentType.relationshipType;
    }

    static {
        relationshipType = new RelationshipType("http://schemas.microsoft.com/office/2006/relationships/downRev");
        schemaFiles = new String[] { "" };
    }

    @Override
    public SchemaSet getSchemaSet() {
        return null;
    }
}
