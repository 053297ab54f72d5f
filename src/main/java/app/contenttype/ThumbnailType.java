/*
 * Package thumbnail part type on PartTypeBase that reports image/jpeg, as JpegImageType does, so
 * it differs from it by relationship URI. Its isStoredInPackage reports false.
 */
package app.contenttype;

public class ThumbnailType extends PartTypeBase
{
  public static final RelationshipType relationship = new RelationshipType("http://schemas.openxmlformats.org/package/2006/relationships/metadata/thumbnail");
  
  @Override
  public RelationshipType relationshipType()
  {
      return relationship;
  }
  
  @Override
  public String contentType()
  {
      return "image/jpeg";
  }
  
  @Override
  public boolean isStoredInPackage()
  {
      return false;
  }
}
