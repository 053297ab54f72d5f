/*
 * Theme part type on AbstractPart with the theme content type and relationship URI. It names
 * dml-stylesheet.xsd in schemaFiles, and its getSchemaSet returns null.
 */
package app.contenttype;

import xml.namespace.writer.XmlSchemaSet;

public class ThemeType extends AbstractPart
{
  public static final RelationshipType relationship = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme");

  public static final String[] schemaFiles = new String[]
  {
  		"dml-stylesheet.xsd"
  };
  
  @Override
  public String contentType()
  {
      return "application/vnd.openxmlformats-officedocument.theme+xml";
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
