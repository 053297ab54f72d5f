/*
 * Spreadsheet styles part type that uses the shared namespace map of its base. It also has its own
 * relationship URI and content type, and a schema file list naming sml-styles.xsd.
 */
package app.contenttype;

import xml.namespace.writer.XmlSchemaSet;

public class StylesType extends AbstractSharedMapPartType
{
    public static final RelationshipType relationship = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles");

    public static final String[] schemaFiles = new String[]
    {
		  "sml-styles.xsd"
  };

    @Override
    public RelationshipType relationshipType()
    {
        return relationship;
    }

    @Override
    public String contentType()
    {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.styles+xml";
    }

    /**
     * Declared final and yields null, so no subclass can supply a schema set.
     */
    @Override
    public final XmlSchemaSet getSchemaSet()
    {
        return null;
    }
}
