/*
 * Describes audio/x-wav parts with the same audio relationship URI as WavAudioPartType; only the
 * content type string differs between the two.
 */
package app.contenttype;

public class XWavAudioPartType extends ExternalPartType
{
	public static final RelationshipType AUDIO_RELATIONSHIP = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/audio");

	@Override
	public String contentType() {
		return "audio/x-wav";
	}

	@Override
	public RelationshipType relationshipType() {
		return AUDIO_RELATIONSHIP;
	}
}
