/*
 * Part type for the commentAuthors content type. It returns one relationship type, built once at
 * class initialisation and shared by all instances.
 */
package app.contenttype;

public class CommentAuthorsContentType extends PmlCommentsPart {
    public static final RelationshipType relationshipType;

    @Override
    public String contentType() {
        return "application/vnd.openxmlformats-officedocument.presentationml.commentAuthors+xml";
    }

    @Override
    public RelationshipType relationshipType() {
        return CommentAuthorsContentType.relationshipType;
    }

    static {
        relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/commentAuthors");
    }
}
