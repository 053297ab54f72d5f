/*
 * Generic custom XML part type with content type application/xml. It shares the customXml
 * relationship URI string with InkmlType, and its getSchemaSet yields null.
 */
package app.contenttype;

import xml.namespace.writer.XmlSchemaSet;

public class XmlType extends NamespacedPart
{
  public static final RelationshipType relationship = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXml");
  
  @Override
  public RelationshipType relationshipType()
  {
      return relationship;
  }
  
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
  public String contentType()
  {
      return "application/xml";
  }
}
