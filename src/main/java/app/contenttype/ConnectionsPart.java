/*
 * Part type for spreadsheet connections: it gives the connections content type, returns one static
 * RelationshipType and lists its schema file name.
 */
package app.contenttype;

import xml.namespace.writer.XmlSchemaSet;

public class ConnectionsPart extends AbstractSharedMapPartType {
	@Override
	public String contentType() {
		return "application/vnd.openxmlformats-officedocument.spreadsheetml.connections+xml";
	}

	@Override
	public RelationshipType relationshipType() {
		return RELATIONSHIP_TYPE;
	}

	/**
	 * This method is final and returns null, so no subclass can supply a schema set.
	 */
	@Override
	public final XmlSchemaSet getSchemaSet() {
		return null;
	}

	public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType(
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships/connections");

	public static final String[] SCHEMA_NAMES =  new String[] { "sml-externalConnections.xsd"};
}
