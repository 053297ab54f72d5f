/*
 * Shape-XML part type under NamespacedPart that reports the DrsShape content type with its
 * relationship URI. Its getSchemaSet yields null, so no schema set is supplied.
 */
package app.contenttype;

import xml.namespace.writer.XmlSchemaSet;

public class DrsShapeType extends NamespacedPart
{
  public static final RelationshipType relationship = new RelationshipType("http://schemas.microsoft.com/office/2006/relationships/shapeXml");
  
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
      return "application/vnd.ms-office.DrsShape+xml";
  }
}
