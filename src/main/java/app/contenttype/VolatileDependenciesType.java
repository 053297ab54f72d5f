/*
 * Spreadsheet volatile-dependencies part type that uses its base's shared namespace map. It also
 * has its own relationship URI and content type, and a schema file list naming
 * sml-volatileDependencies.xsd.
 */
package app.contenttype;

import xml.namespace.writer.XmlSchemaSet;

public class VolatileDependenciesType extends AbstractSharedMapPartType
{
  public static final RelationshipType relationship = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/volatileDependencies");
  
  public static final String[] schemaFiles = new String[]
  {
		  "sml-volatileDependencies.xsd"
  };
  
  @Override
  public RelationshipType relationshipType()
  {
      return relationship;
  }
  
  @Override
  public String contentType()
  {
      return "application/vnd.openxmlformats-officedocument.spreadsheetml.volatileDependencies+xml";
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
