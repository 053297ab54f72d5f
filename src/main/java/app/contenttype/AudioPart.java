/*
 * External part type for audio that reports content type audio/unknown and returns one static
 * audio RelationshipType.
 */
package app.contenttype;

public class AudioPart extends ExternalPartType {
	@Override
	public String contentType() {
		return "audio/unknown";
	}

	@Override
	public RelationshipType relationshipType() {
		return RELATIONSHIP_TYPE;
	}

	public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType(
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships/audio");
}
