package app.contenttype;

/**
 * Shared implementation of part with relationships.
 */
public abstract class OwnedPart extends AbstractPartType
{
    /**
     * Initialize new instance.
     */
    public OwnedPart(OpcPackage pkg)
    {
    	// The owner is fixed at construction. relatedPart starts null until assigned.
    	this.owner = pkg;
    }
    
    /**
     * Part owner.
     */
    public final OpcPackage owner;
    
    /**
     * Related part.
     */
    public RelationshipCollection relatedPart;
}
