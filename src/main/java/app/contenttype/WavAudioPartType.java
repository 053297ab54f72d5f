/*
 * Describes audio/wav parts; relationshipType returns this class's own audio relationship, which
 * has the same URI as the one in XWavAudioPartType.
 */
package app.contenttype;

public class WavAudioPartType extends ExternalPartType
{
	public static final RelationshipType AUDIO_RELATIONSHIP = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/audio");

	@Override
	public String contentType() {
		return "audio/wav";
	}

	@Override
	public RelationshipType relationshipType() {
		return AUDIO_RELATIONSHIP;
	}
}
