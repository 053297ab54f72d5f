/*
 * Ink markup part type whose relationship URI is the same customXml string XmlType uses, so the
 * content type, not the relationship, tells the two apart. Its getSchemaSet yields null.
 */
package app.contenttype;

import xml.namespace.writer.XmlSchemaSet;

public class InkmlType extends NamespacedPart
{
  public static final RelationshipType relationship = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXml");

  public static final String[] schemaFiles = new String[]
  {
  		"Inkml.xsd"
  };
  
  @Override
  public String contentType()
  {
  		return "application/inkml+xml";
  }
  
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
}
