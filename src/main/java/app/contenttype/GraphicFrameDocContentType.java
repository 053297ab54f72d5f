/*
 * Part type for DrsE2oDoc+xml parts. It reports that content type and the graphicFrameDoc
 * relationship type, which is created once when the class is initialised and shared by every
 * instance.
 */
package app.contenttype;

import xml.namespace.writer.SchemaSet;

public class GraphicFrameDocContentType extends NamespacedPart {
    public static final RelationshipType relationshipType;
    public static final String[] schemaFiles;

    @Override
    public String contentType() {
        return "application/vnd.ms-office.DrsE2oDoc+xml";
    }

    @Override
    public RelationshipType relationshipType() {
        return GraphicFrameDocContentType.relationshipType;
    }

    static {
        relationshipType = new RelationshipType("http://schemas.microsoft.com/office/2006/relationships/graphicFrameDoc");
        schemaFiles = new String[] { "" };
    }

    @Override
    public SchemaSet getSchemaSet() {
        return null;
    }
}
