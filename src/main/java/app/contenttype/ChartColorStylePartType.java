package app.contenttype;

import xml.namespace.writer.SchemaSet;

/**
 * Chart color style part with its own relationship URI from the 2011 relationship namespace.
 */
public class ChartColorStylePartType extends NamespacedPart
{	
    /**
     * Chart color style part content type.
     */
    public String contentType() {
    	return "application/vnd.ms-office.chartcolorstyle+xml";
    }
	
    /**
     * Chart color style part relationship.
     */
    public static final RelationshipType CHART_COLOR_STYLE_RELATIONSHIP = new RelationshipType("http://schemas.microsoft.com/office/2011/relationships/chartColorStyle");
    
    /**
     * Chart color style schemas. 
     */
    public static final String[] SCHEMA_FILES = new String[] { "" };

    /**
     * Get relationship type for chart color style.
     */
    public RelationshipType relationshipType()
    {
        return CHART_COLOR_STYLE_RELATIONSHIP;
    }

    /**
     * Get schema set instance.
     */
    public SchemaSet getSchemaSet()
    {
        // No schema set is built. SCHEMA_FILES holds a single empty name, which loadSchemaSet
        // treats as no schemas.
        return null;
    }

}
