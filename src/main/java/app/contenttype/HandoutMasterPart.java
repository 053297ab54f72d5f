package app.contenttype;

/**
 * Handout master type. The same string is at index 4 of
 * PresentationPackage.PRESENTATION_CONTENT_TYPES, which routes such parts into handoutMasterParts.
 */
public class HandoutMasterPart extends SlideBaseType {
	/**
	* Returns the content type of the {@link ContentPart}
	* @return The content type.
	*/
	@Override
	public String contentType() {
		return "application/vnd.openxmlformats-officedocument.presentationml.handoutMaster+xml";
	}

	@Override
	public RelationshipType relationshipType() {
		return RELATIONSHIP_TYPE;
	}

	public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType(
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships/handoutMaster");
}
