package app.contenttype;

import xml.namespace.writer.SchemaSet;

/**
 * Represents the DrsConnector part type.
 */
public class DrsConnectorPartType extends NamespacedPart
{
	/**
	 * Relationship for drs connector.
	 */
	public static final RelationshipType DOWN_REV_RELATIONSHIP = new RelationshipType("http://schemas.microsoft.com/office/2006/relationships/downRev");

	/**
	 * Part content type for drs connector.
	 */
    public String contentType()
    {
        return "application/vnd.ms-office.DrsConnector+xml";
    }

    /**
     * Relationship for drs connector.
     */
    public RelationshipType relationshipType()
    {
        // The connector part returns the downRev relationship, shared under that name rather than
        // one of its own.
        return DOWN_REV_RELATIONSHIP;
    }

    /**
     * Get schema set instance.
     */
    public SchemaSet getSchemaSet()
    {
        // No schema set is built. SCHEMA_FILES holds a single empty name, which
        // SchemaLoader.loadSchemaSet treats as no schemas.
        return null;
    }

    /**
     * Drs connector schemas.
     */
    public static final String[] SCHEMA_FILES = new String[] { "" };
}
