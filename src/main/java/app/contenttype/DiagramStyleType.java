/*
 * Diagram quick-style part type on NamespacedBase that reports the drawingml diagramStyle content
 * type and returns the same static relationship instance on every call.
 */
package app.contenttype;

public class DiagramStyleType extends NamespacedBase
{
  public static final RelationshipType relationship = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramQuickStyle");
  
  @Override
  public RelationshipType relationshipType()
  {
      return relationship;
  }
  
  @Override
  public String contentType()
  {
      return "application/vnd.openxmlformats-officedocument.drawingml.diagramStyle+xml";
  }
}
