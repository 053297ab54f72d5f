/*
 * Legacy diagram text part type on PartBase with its own content type and relationship URI. Its
 * isStoredInPackage reports false for these parts.
 */
package app.contenttype;

public class LegacyDiagramTextType extends PartBase
{
  public static final RelationshipType relationship = new RelationshipType("http://schemas.microsoft.com/office/2006/relationships/legacyDiagramText");
  
  @Override
  public RelationshipType relationshipType()
  {
      return relationship;
  }
  
  @Override
  public String contentType()
  {
     return "application/vnd.ms-office.legacyDiagramText";
  }
  
  @Override
  public boolean isStoredInPackage()
  {
      return false;
  }
}
