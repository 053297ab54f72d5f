/*
 * Content type for spreadsheet comments parts: it reports the comments MIME type and the comments
 * relationship type URI. Its final getSchemaSet returns null, and SCHEMA_NAMES names one schema
 * file.
 */
package app.contenttype;

import xml.namespace.writer.XmlSchemaSet;

public class CommentsPart2 extends AbstractSharedMapPartType {
    
	public static final RelationshipType COMMENTS_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments");

    @Override
    public String contentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.comments+xml";
    }

    @Override
    public RelationshipType relationshipType() {
        return CommentsPart2.COMMENTS_TYPE;
    }

    @Override
    public final XmlSchemaSet getSchemaSet() {
        return null;
    }

    public static final String[] SCHEMA_NAMES = new String[] { "sml-comments.xsd" };
	
}
