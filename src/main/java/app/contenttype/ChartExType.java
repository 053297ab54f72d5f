/*
 * Chart-extension part type that pairs the chartex content type with its relationship URI. Its
 * getSchemaSet yields null, so no schema set is offered for these parts.
 */
package app.contenttype;

import xml.namespace.writer.XmlSchemaSet;

public class ChartExType extends NamespacedPart
{
  public static final RelationshipType relationship = new RelationshipType("http://schemas.microsoft.com/office/2014/relationships/chartEx");
  
  @Override
  public XmlSchemaSet getSchemaSet()
  {
      return null;
  }
  
  public static final String[] schemaFiles = new String[]
  { 
  	  ""
  };
  
  @Override
  public RelationshipType relationshipType()
  {
      return relationship;
  }
  
  @Override
  public String contentType()
  {
      return "application/vnd.ms-office.chartex+xml";
  }
}
