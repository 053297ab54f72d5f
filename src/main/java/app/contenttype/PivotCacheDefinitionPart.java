/*
 * Part type for spreadsheet pivot cache definitions: it gives its content type and one static
 * RelationshipType, and names its schema file.
 */
package app.contenttype;

import xml.namespace.writer.XmlSchemaSet;

public class PivotCacheDefinitionPart extends AbstractSharedMapPartType {
	@Override
	public String contentType() {
		return "application/vnd.openxmlformats-officedocument.spreadsheetml.pivotCacheDefinition+xml";
	}

	@Override
	public RelationshipType relationshipType() {
		return RELATIONSHIP_TYPE;
	}

	/**
	 * Final and returning null, so no subclass can supply a schema set.
	 */
	@Override
	public final XmlSchemaSet getSchemaSet() {
		return null;
	}

	public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType(
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCacheDefinition");

	/**
	 * The same file name is used by the pivot cache records and pivot table part types.
	 */
	public static final String[] SCHEMA_NAMES =  new String[] { "sml-pivotTable.xsd" };
}
