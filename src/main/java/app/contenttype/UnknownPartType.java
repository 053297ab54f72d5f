package app.contenttype;

/**
 * Represents a part whose type was not recognized.
 */
public class UnknownPartType extends PartType {

    /**
     * Placeholder type given to parts that arrive with no content type.
     */
    public String contentType()	{
    	return "application/unknown";
    }

    public RelationshipType relationshipType() {
        return new RelationshipType("unknown");
	}
}
