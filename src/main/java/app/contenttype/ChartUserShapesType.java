/*
 * Chart user-shapes part type built on DrawingContentType that supplies the drawingml chartshapes
 * content type and relationship URI. Its getSchemaSet yields null, so callers get no schema set
 * for it.
 */
package app.contenttype;

import xml.namespace.writer.XmlSchemaSet;

public class ChartUserShapesType extends DrawingContentType
{
  public static final RelationshipType relationship = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartUserShapes");
  
  @Override
  public String contentType()
  {
  		return "application/vnd.openxmlformats-officedocument.drawingml.chartshapes+xml";
  }
  
  @Override
  public RelationshipType relationshipType()
  {
      return relationship;
  }
  
  public static final String[] schemaFiles = new String[]
  {
      ""
  };
  
  @Override
  public XmlSchemaSet getSchemaSet()
  {
      return null;
  }
}
