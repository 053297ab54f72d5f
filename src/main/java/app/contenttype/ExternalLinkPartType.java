package app.contenttype;

import xml.namespace.writer.SchemaSet;

/**
 * Represents external link storage part type.
 */
public class ExternalLinkPartType  extends AbstractSharedMapPartType
{	
    /**
     * Content type for external link.
     */
    public String contentType() {
    	return "application/vnd.openxmlformats-officedocument.spreadsheetml.externalLink+xml";
    }
	
    /**
     * Relationship type for external link.
     */
    public static final RelationshipType EXTERNAL_LINK_RELATIONSHIP = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLink");
    
    /**
     * External link part schemas. 
     */
    public static final String[] SCHEMA_FILE_NAMES = new String[] { "sml-supplementaryWorkbooks.xsd" };

    /**
     * Relationship type for external link.
     */
    public RelationshipType relationshipType()
    {
        return EXTERNAL_LINK_RELATIONSHIP;
    }
    
    /**
     * Get schema set instance.
     */
    public final SchemaSet getSchemaSet()
    {
        // Always null and final, so no subclass can supply a schema set. SCHEMA_FILE_NAMES is not
        // read here.
        return null;
    }
    
}
