/*
 * Theme-override part type on AbstractPart that pairs its content type with the themeOverride
 * relationship URI. Its getSchemaSet yields null, so no schema set is provided for these parts.
 */
package app.contenttype;

import xml.namespace.writer.XmlSchemaSet;

public class ThemeOverrideType extends AbstractPart
{
  public static final RelationshipType relationship = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/themeOverride");
  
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
      return "application/vnd.openxmlformats-officedocument.themeOverride+xml";
  }
}
