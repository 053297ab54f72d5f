/*
 * Describes an external audio part with content type audio/x-ms-wma, linked through the shared
 * audio relationship constant declared below.
 */
package app.contenttype;

public class WmaAudioPartType extends ExternalPartType
{

    public WmaAudioPartType()
    {
    }

    @Override
    public String contentType()
    {
        return "audio/x-ms-wma";
    }

    @Override
    public RelationshipType relationshipType()
    {
        return AUDIO_RELATIONSHIP;
    }

    public static final RelationshipType AUDIO_RELATIONSHIP = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/audio");

}
