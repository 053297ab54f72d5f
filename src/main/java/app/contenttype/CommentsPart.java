package app.contenttype;

/**
 * Presentation comments part type, linked through the comments relationship type URI.
 */
public class CommentsPart extends PmlCommentsPart {
	/**
	* Returns the content type of the {@link ContentPart}
	* @return The content type.
	*/
	@Override
	public String contentType() {
		return "application/vnd.openxmlformats-officedocument.presentationml.comments+xml";
	}

	@Override
	public RelationshipType relationshipType() {
		return RELATIONSHIP_TYPE;
	}

	public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType(
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments");
}
