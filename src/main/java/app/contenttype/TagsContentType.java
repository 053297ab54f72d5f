/*
 * Part type for user-defined tag parts. It reports their content type and the tags relationship
 * type, and lists pml-userDefinedTags.xsd as its schema file.
 */
package app.contenttype;

import xml.namespace.writer.SchemaSet;

public class TagsContentType extends AbstractContentType {
    public static final RelationshipType relationshipType;
    public static final String[] schemaFiles;

    @Override
    public String contentType() {
        return "application/vnd.openxmlformats-officedocument.presentationml.tags+xml";
    }

    @Override
    public RelationshipType relationshipType() {
        return TagsContentType.relationshipType;
    }

    static {
        relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/tags");
        schemaFiles = new String[] { "pml-userDefinedTags.xsd" };
    }

    @Override
    public SchemaSet getSchemaSet() {
        return null;
    }
}
