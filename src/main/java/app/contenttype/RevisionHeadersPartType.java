package app.contenttype;

import xml.namespace.writer.SchemaSet;

/**
 * Represents revision headers storage part type.
 */
public class RevisionHeadersPartType extends AbstractSharedMapPartType
{	
    /**
     * Content type for revision headers.
     */
    public String contentType() {
    	return "application/vnd.openxmlformats-officedocument.spreadsheetml.revisionHeaders+xml";
    }
	
    /**
     * Relationship type for revision headers.
     */
    public static final RelationshipType REVISION_HEADERS_RELATIONSHIP = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/revisionHeaders");
    
    /**
     * Revision headers part schemas. 
     */
    public static final String[] SCHEMA_FILE_NAMES = new String[] { "sml-sharedWorkbookRevisions.xsd" };

    /**
     * Relationship type for revision headers.
     */
    public RelationshipType relationshipType()
    {
        return REVISION_HEADERS_RELATIONSHIP;
    }
    
    /**
     * Get schema set instance.
     */
    public final SchemaSet getSchemaSet()
    {
        // Always null and final, so no subclass can supply a schema set. SCHEMA_FILE_NAMES, which
        // names one file, is not read here.
        return null;
    }
    
}
