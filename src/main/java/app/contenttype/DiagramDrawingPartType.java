package app.contenttype;

import xml.namespace.writer.SchemaSet;

/**
 * Diagram drawing part, matching index 10 of PartRegistry.CONTENT_TYPES.
 */
public class DiagramDrawingPartType extends NamespacedPart
{	
    /**
     * Diagram drawing part content type.
     */
    public String contentType() {
    	return "application/vnd.ms-office.drawingml.diagramDrawing+xml";
    }

    /**
     * Diagram drawing part relationship.
     */
    public static final RelationshipType DIAGRAM_DRAWING_RELATIONSHIP = new RelationshipType("http://schemas.microsoft.com/office/2007/relationships/diagramDrawing");

    /**
     * Diagram drawing schemas. 
     */
    public static final String[] SCHEMA_FILES = new String[] { "" };

    /**
     * Get relationship type for diagram drawing.
     */
    public RelationshipType relationshipType()
    {
        return DIAGRAM_DRAWING_RELATIONSHIP;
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
