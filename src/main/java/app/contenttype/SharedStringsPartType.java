package app.contenttype;

import xml.namespace.writer.SchemaSet;

/**
 * Represents shared strings storage part type.
 */
public class SharedStringsPartType extends AbstractSharedMapPartType
{	
    /**
     * Content type for shared strings.
     */
    public String contentType() {
    	return "application/vnd.openxmlformats-officedocument.spreadsheetml.sharedStrings+xml";
    }
	
    /**
     * Relationship type for shared strings.
     */
    public static final RelationshipType SHARED_STRINGS_RELATIONSHIP = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/sharedStrings");
    
    /**
     * Shared strings schemas. 
     */
    public static final String[] SCHEMA_FILE_NAMES = new String[] { "sml-sharedStringTable.xsd" };

    /**
     * Relationship type for shared strings.
     */
    public RelationshipType relationshipType()
    {
        return SHARED_STRINGS_RELATIONSHIP;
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
