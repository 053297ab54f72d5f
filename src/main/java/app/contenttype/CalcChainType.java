/*
 * Calculation-chain part type for spreadsheets that uses the shared namespace map from its base.
 * It also has its own relationship URI and content type, and a schema file list naming
 * sml-calculationChain.xsd.
 */
package app.contenttype;

import xml.namespace.writer.XmlSchemaSet;

public class CalcChainType extends AbstractSharedMapPartType
{
  public static final RelationshipType relationship = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/calcChain");
  
  public static final String[] schemaFiles = new String[]
  {
		  "sml-calculationChain.xsd"
  };
  
  @Override
  public RelationshipType relationshipType()
  {
      return relationship;
  }
  
  @Override
  public String contentType()
  {
      return "application/vnd.openxmlformats-officedocument.spreadsheetml.calcChain+xml";
  }
  
  /**
   * Declared final, so no subclass can supply a schema set.
   */
  @Override
  public final XmlSchemaSet getSchemaSet()
  {
      return null;
  }
}
