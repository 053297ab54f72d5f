/*
 * Part type for plain application/xml parts. relationshipType returns null, so any caller that
 * asks a part of this type for its relationship type must cope with null.
 */
package app.contenttype;

import xml.namespace.writer.SchemaSet;

public class XmlContentType extends NamespacedPart {
    public static final String[] schemaFiles;

    @Override
    public String contentType() {
        return "application/xml";
    }

    @Override
    public RelationshipType relationshipType() {
        return null;
    }

    static {
        schemaFiles = new String[] { "" };
    }

    @Override
    public SchemaSet getSchemaSet() {
        return null;
    }
}
