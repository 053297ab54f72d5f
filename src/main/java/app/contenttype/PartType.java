package app.contenttype;

/**
 * Describes base document part types info.
 */
public abstract class PartType
{
    /**
     * Get type of part implied by XML.
     */
    public abstract String contentType();

    /**
     * Get relationship type.
     */
    public abstract RelationshipType relationshipType();

    /**
     * Check if part is stored in package.
     */
    public boolean isStoredInPackage()
    {
        // Defaults to true. Font, VBA project and PNG part types override this to return false.
        return true;
    }
    
    public String getContentType() { return contentType(); }

    public String toString()
    {
    	// The content type string serves as the display text.
    	return this.contentType();
    }
}
