/*
 * Presentation-properties part type on AbstractContentType that returns the presProps content type
 * and its relationship URI from a static instance. Its getSchemaSet yields null, so callers get no
 * schema set for this part.
 */
package app.contenttype;

import xml.namespace.writer.XmlSchemaSet;

public class PresentationPropertiesType extends AbstractContentType
{
  public static final RelationshipType relationship = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/presProps");
  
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
      return "application/vnd.openxmlformats-officedocument.presentationml.presProps+xml";
  }
}
