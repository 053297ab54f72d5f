/*
 * Chartsheet part type that uses the base's shared namespace map, its own relationship URI and
 * content type, and a schema file list naming sml-sheet.xsd.
 */
package app.contenttype;

import xml.namespace.writer.XmlSchemaSet;

public class ChartsheetType extends AbstractSharedMapPartType
{
  public static final RelationshipType relationship = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartsheet");
  
  public static final String[] schemaFiles = new String[]
  {
		  "sml-sheet.xsd"
  };
  
  @Override
  public RelationshipType relationshipType()
  {
      return relationship;
  }
  
  @Override
  public String contentType()
  {
      return "application/vnd.openxmlformats-officedocument.spreadsheetml.chartsheet+xml";
  }
  
  /**
   * Declared final, so subclasses cannot supply a schema set.
   */
  @Override
  public final XmlSchemaSet getSchemaSet()
  {
      return null;
  }
}
